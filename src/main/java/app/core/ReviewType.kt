/*
 * Because constants are stored by name, renaming one changes what is saved.
 */
package app.core

/**
 * 评价类型；按声明顺序显示为浮窗中的按钮，以 name 保存在浮窗偏好中。
 */
enum class ReviewType(val label: String) {
    POSITIVE("好评"),
    NEUTRAL("中评"),
    NEGATIVE("差评"),
}
