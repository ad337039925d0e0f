/*
 * Wraps an Android platform RuntimeShader so code written against this library's RuntimeShader
 * interface can set its uniforms. Each setter passes its name and arguments unchanged to the
 * same-named method on the wrapped shader. The one exception is setColorUniform, which first
 * converts the long color to an int through ComposeColors.argb. getShader returns the wrapped
 * object so it can be used where a platform shader is needed.
 */
package com.kyant.backdrop;

import app.core.ComposeColors;

public final class AndroidRuntimeShader implements RuntimeShader {
    public static final int $stable = 8;
    /**
     * Never reassigned, so every setter changes this one platform shader, and those changes are
     * visible to whoever holds it through getShader.
     */
    private final android.graphics.RuntimeShader shader;

    public AndroidRuntimeShader(android.graphics.RuntimeShader runtimeShader) {
        this.shader = runtimeShader;
    }

    public final android.graphics.RuntimeShader getShader() {
        return this.shader;
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setColorUniform(String name, long color) {
        // The platform's setColorUniform(String, int) overload takes a packed ARGB int, so the
        // long color is converted with ComposeColors.argb before being passed on.
        this.shader.setColorUniform(name, ComposeColors.argb(color));
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setFloatUniform(String name, float[] values) {
        // The array is passed on as is; the platform shader checks the name and the value count.
        this.shader.setFloatUniform(name, values);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setIntUniform(String name, int[] values) {
        this.shader.setIntUniform(name, values);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setFloatUniform(String name, float x, float y) {
        this.shader.setFloatUniform(name, x, y);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setIntUniform(String name, int x, int y) {
        this.shader.setIntUniform(name, x, y);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setFloatUniform(String name, float x, float y, float z) {
        this.shader.setFloatUniform(name, x, y, z);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setIntUniform(String name, int x, int y, int z) {
        this.shader.setIntUniform(name, x, y, z);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setFloatUniform(String name, float x, float y, float z, float w) {
        this.shader.setFloatUniform(name, x, y, z, w);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setIntUniform(String name, int x, int y, int z, int w) {
        this.shader.setIntUniform(name, x, y, z, w);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setFloatUniform(String name, float value) {
        this.shader.setFloatUniform(name, value);
    }

    @Override // com.kyant.backdrop.RuntimeShader
    public void setIntUniform(String name, int value) {
        this.shader.setIntUniform(name, value);
    }
}
