package com.sylato.personal.core;

import java.util.ArrayList;

/**
 * Support for linear color transforms determined by linear optimization
 *   (A color transform maps source colors into target colors)
 */
public class ColorTransform {

    /**
     * Fits a 4x3 color transform with a regularized least-squares solve, one output channel at a
     * time: T = (SᵀS)⁻¹SᵀO. Source and target colors are paired by index, so vTarget needs at
     * least as many entries as vSource. Returns false if a normal matrix cannot be inverted; later
     * columns of transform are then left unset.
     */
    public boolean fitTransform(ArrayList<Scalar> vSource, ArrayList<Scalar> vTarget, float weight)
    {
        // Create input (source colors)
        final int size = vSource.size();
        MyMatrix S = new MyMatrix();
        // Holds one row per source color plus 4 regularization rows. The columns are red, green,
        // blue and a constant 1, and the 1 gives each channel an offset term.
        S.resize(size + 4, 4);
        for (int i=0; i<size; i++)
        {
            final Scalar color = vSource.get(i);
            // Channels are scaled to 0..1 (e.g. 128 -> 0.502), so the fitted offset is in 0..1
            // units too.
            final float red = (float) (color.red / 255.0);
            final float green = (float) (color.green / 255.0);
            final float blue = (float) (color.blue / 255.0);
            S.set(i, 0, red);
            S.set(i, 1, green);
            S.set(i, 2, blue);
            S.set(i, 3, 1);
        }

        // Add additional rows (to minimize complexity of transform)
        for (int row=0; row<4; row++)
        {
            for (int col=0; col<4; col++)
            {
                final float value = (row == col) ? (float) 0.0 : (float) 0.0;
                S.set(row + size, col, value);
            }
        }

        // Initialize the output
        transform = new MyMatrix();
        // Rows hold the red, green, blue and offset coefficients; columns hold the output red,
        // green and blue.
        transform.resize(4, 3);


        // Optimization parameter dimensions and variables
        MyMatrix ST = new MyMatrix();
        ST.resize(4, size + 4);
        MyMatrix SS = new MyMatrix();
        SS.resize(4, 4);
        MyMatrix SSInv = new MyMatrix();
        MyMatrix O = new MyMatrix();
        O.resize(size + 4, 1);
        MyMatrix M = new MyMatrix();
        M.resize(4, 1);
        MyMatrix T = new MyMatrix();
        T.resize(4, 1);
        Boolean success = true;

        // Iterate over each of red, green and blue target transforms
        for (int i=0; i<3; i++)
        {
            // Weights for least-squares fit
            for (int row=0; row<4; row++)
            {
                for (int col=0; col<4; col++)
                {
                    final float value = ((row == col) ? weight : (float) 0.0);
                    S.set(row + size, col, value);
                }
            }

            // User transformation rate weight
            S.set(i + size, i, weight * 0.01F);

            // Overall rate weight
            S.set(3 + size, 3, weight * 0.01F);

            // Transpose of S
            MyMatrix.transpose(S, ST);

            // Evaluate least-squares of S
            MyMatrix.multiply(ST, S, SS);
            SSInv.copyFrom(SS);
            success = MyMatrix.invert(SS, SSInv);
            // On failure the remaining channels are skipped.
            if (!success) break;

            // Create target (i.e. red or green or blue)
            for (int j=0; j<size; j++)
            {
                final Scalar color = vTarget.get(j);

                switch (i)
                {
                    case 0:
                        final float red = (float) (color.red / 255.0);
                        O.set(j, 0, red);
                        break;

                    case 1:
                        final float green = (float) (color.green / 255.0);
                        O.set(j, 0, green);
                        break;

                    case 2:
                        final float blue = (float) (color.blue / 255.0);
                        O.set(j, 0, blue);
                        break;
                    default:
                        break;
                }
            }

            // Initialize additional elements of target O
            for (int j=0; j<4; j++)
            {
                final float value = (float) 0.0;
                O.set(j + size, 0, value);
            }

            // Incorporate per-user and overall rate weight information
            O.set(i + size, 0, weight * 0.01F);

            // Perform optimization
            MyMatrix.multiply(ST, O, M);
            MyMatrix.multiply(SSInv, M, T);

            // Store the result as column i of the transform
            for (int row=0; row<4; row++)
            {
                final float value = T.get(row, 0);
                transform.set(row, i, value);
            }
        }

        return success;
    }

    /**
     * Applies the fitted transform to 0..255 channels. The coefficients carry no units, but the
     * offset was fitted in 0..1 units and is scaled back by 255. transform is only assigned by
     * fitTransform. The int cast truncates before clamping.
     */
    public Scalar applyTransform(Scalar color)
    {
        Scalar converted = new Scalar();
        converted.red = (int) (color.red * transform.get(0, 0) + color.green * transform.get(1, 0) + color.blue * transform.get(2, 0) + transform.get(3, 0) * 255.0);
        converted.green = (int) (color.red * transform.get(0, 1) + color.green * transform.get(1, 1) + color.blue * transform.get(2, 1) + transform.get(3, 1) * 255.0);
        converted.blue = (int) (color.red * transform.get(0, 2) + color.green * transform.get(1, 2) + color.blue * transform.get(2, 2) + transform.get(3, 2) * 255.0);

        converted.red = clamp(converted.red, 0, 255);
        converted.green = clamp(converted.green, 0, 255);
        converted.blue = clamp(converted.blue, 0, 255);

        return converted;
    }

    /**
     * The range is inclusive at both ends and assumes min <= max.
     */
    public int clamp(int value, int min, int max)
    {
        int clamped = value;
        if (value < min) clamped = min;
        else if (value > max) clamped = max;
        return clamped;
    }

    public MyMatrix transform;
}
