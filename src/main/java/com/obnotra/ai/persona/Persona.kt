package com.obnotra.ai.persona

import kotlinx.serialization.Serializable

/**
 * 人格：名称显示在浮窗下拉框中，promptAppendix 附加到写评提示词。默认值即 "none" 人格。
 */
@Serializable
data class Persona(
    val id: String = "none",
    val name: String = "无人格（默认）",
    val promptAppendix: String = "",
)
