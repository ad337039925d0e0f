/*
 * Declares the uniform setters of a runtime shader, each naming its uniform. Overloads take one to
 * four floats or ints, an array of either, or a color given as one long.
 */
package com.kyant.backdrop;

/** A runtime shader whose uniforms can be set (AndroidRuntimeShader wraps the platform one). */
public interface RuntimeShader {
    void setColorUniform(String name, long color);

    void setFloatUniform(String name, float[] values);

    void setIntUniform(String name, int[] values);

    void setFloatUniform(String name, float x, float y);

    void setIntUniform(String name, int x, int y);

    void setFloatUniform(String name, float x, float y, float z);

    void setIntUniform(String name, int x, int y, int z);

    void setFloatUniform(String name, float x, float y, float z, float w);

    void setIntUniform(String name, int x, int y, int z, int w);

    void setFloatUniform(String name, float value);

    void setIntUniform(String name, int value);
}
