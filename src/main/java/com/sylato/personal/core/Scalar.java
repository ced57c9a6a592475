/*
 * Integer RGBA color with in-place arithmetic; alpha 0 marks a missing color, for which magnitude
 * and distance return -1 instead of a length.
 */
package com.sylato.personal.core;

public class Scalar {

    public Scalar()
    {
        red = 0;
        green = 0;
        blue = 0;
        alpha = 0;
    }

    public Scalar set(int red, int green, int blue, int alpha)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public Scalar copyFrom(Scalar s)
    {
        this.red = s.red;
        this.green = s.green;
        this.blue = s.blue;
        this.alpha = s.alpha;
        return this;
    }

    public double magnitude()
    {
        // Euclidean length of the RGB part, ignoring alpha, so for (3, 4, 0) it is 5.
        return (this.alpha == 0) ? -1.0 : Math.pow((Math.pow(this.red, 2) + Math.pow(this.green, 2) + Math.pow(this.blue, 2)), 0.5);
    }

    public double distance(Scalar other)
    {
        return (this.alpha == 0 || other.alpha == 0) ? -1.0 : Math.pow((Math.pow(this.red - other.red, 2) + Math.pow(this.green - other.green, 2) + Math.pow(this.blue - other.blue, 2)), 0.5);
    }

    /**
     * Alpha is left unchanged and nothing is clamped, so sums may exceed 255.
     */
    public void add (Scalar other)
    {
        this.red += other.red;
        this.green += other.green;
        this.blue += other.blue;
    }

    /**
     * Each compound multiply truncates toward zero back to int, so scaling 3 by 0.5 gives 1.
     */
    public void scale(float factor)
    {
        this.red *= factor;
        this.green *= factor;
        this.blue *= factor;
    }

    public int red;
    public int green;
    public int blue;
    public int alpha;
}
