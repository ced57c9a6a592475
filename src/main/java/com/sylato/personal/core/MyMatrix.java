/*
 * Dense float matrix stored row-major in one flat array. The static add, multiply and transpose
 * write into a result matrix that the caller has already sized, and a 4x4 inverse reallocates its
 * own output. fitTransform resizes every operand before it forms and solves its normal equations.
 */
package com.sylato.personal.core;

public class MyMatrix {

    public MyMatrix() {
        rows = 0;
        cols = 0;
        data = null;
    }

    /**
     * Replaces the backing array with a fresh zero-filled one, so any earlier contents are lost.
     */
    public void resize(int rows, int cols)
    {
        this.rows = rows;
        this.cols = cols;
        data = new float[this.rows * this.cols];
    }

    /**
     * Reallocates storage, so this matrix takes source's shape whatever its own size was.
     */
    public void copyFrom(MyMatrix source)
    {
        this.rows = source.rows;
        this.cols = source.cols;
        this.data = new float[this.rows * this.cols];
        for (int p = 0; p < this.rows * this.cols; p++)
        {
            this.data[p] = source.data[p];
        }
    }


    /**
     * Element (row, col) sits at cols*row+col, so in a 4x3 matrix, (2, 1) is index 7.
     */
    public float get(int row, int col)
    {
        return data[cols * row + col];
    }

    public void set(int row, int col, float value)
    {
        data[cols * row + col] = value;
    }


    /**
     * Element-wise sum over A's element count; B and C need at least that many entries.
     */
    public static void add(MyMatrix A, MyMatrix B, MyMatrix C)
    {
        for (int p = 0; p < A.rows * A.cols; p++)
        {
            C.data[p] = A.data[p] + B.data[p];
        }
    }

    /**
     * C must already be A.rows by B.cols. It must also be a different matrix from A and B, because
     * entries are written while A and B are still being read.
     */
    public static void multiply(MyMatrix A, MyMatrix B, MyMatrix C)
    {
        for (int row = 0; row < A.rows; row++)
        {
            for (int col = 0; col < B.cols; col++)
            {
                float summation = 0;
                for (int i = 0; i < A.cols; i++)
                {
                    final float Aij = A.get(row, i);
                    final float Bji = B.get(i, col);
                    final float product = Aij * Bji;
                    summation += product;
                }
                C.set(row, col, summation);
            }
        }
    }

    /**
     * At must be sized A.cols by A.rows beforehand.
     */
    public static void transpose(MyMatrix A, MyMatrix At)
    {
        // Transposes an input matrix
        for (int row=0; row<A.rows; row++)
        {
            for (int col=0; col<A.cols; col++)
            {
                final float value = A.get(row, col);
                At.set(col, row, value);
            }
        }
    }

    /**
     * Gauss-Jordan elimination with full pivoting on a 4x4 matrix, done in place in AInverse after
     * copying A, which stays unchanged. Returns false as soon as the largest remaining element is
     * below 1e-4 in magnitude, leaving AInverse partly reduced.
     */
    public static Boolean invert(MyMatrix A, MyMatrix AInverse)
    {
        // Initialize inverse to input matrix
        AInverse.copyFrom(A);

        // Do matrix inversion
        int irow = 0;
        int icol = 0;
        final int dim = 4;

        final float threshold = (float) 1.0e-4;
        int parity = 1;

        int[] index_row = new int[dim];
        int[] index_col = new int[dim];


        for (int i = 0; i < dim; i++)
        {
            float largest_element = 0;

            for (int row = i; row < dim; row++)
            {
                for (int col = i; col < dim; col++)
                {
                    float magnitude = Math.abs(AInverse.get(row, col));
                    if (magnitude > largest_element)
                    {
                        largest_element = magnitude;
                        irow = row;
                        icol = col;
                    }
                }
            }

            if (Math.abs(largest_element) < threshold)
            {
                return false;
            }

            // Swaps bring the pivot onto the diagonal, and index_row and index_col record them for
            // the final loop.
            if (irow != i)
            {
                parity *= -1;
                for (int col=0; col<dim; col++)
                {
                    AInverse.swap(i, col, irow, col);
                }
            }

            if (icol != i)
            {
                parity *= -1;
                for (int row=0; row<dim; row++)
                {
                    AInverse.swap(row, i, row, icol);
                }
            }

            index_row[i] = irow;
            index_col[i] = icol;

            // The pivot becomes its reciprocal and scales its row, and the rest of the matrix
            // subtracts the pivot-row contribution. The pivot column is scaled last because the
            // step before still reads its old values.
            AInverse.set(i, i, 1.0F / AInverse.get(i, i));

            for (int col=0; col<dim; col++)
            {
                if (col != i)
                {
                    AInverse.set(i, col, AInverse.get(i, col) * AInverse.get(i, i));
                }
            }

            for (int row=0; row<dim; row++)
            {
                if (row != i)
                {
                    for (int col=0; col<dim; col++)
                    {
                        if (col != i)
                        {
                            AInverse.set(row, col, AInverse.get(row, col) - AInverse.get(row, i) * AInverse.get(i, col));
                        }
                    }
                }
            }

            for (int row=0; row<dim; row++)
            {
                if (row != i)
                {
                    AInverse.set(row, i, -AInverse.get(row, i) * AInverse.get(i, i));
                }
            }
        }

        // Walks the recorded pivots backwards: a column interchange is reversed by swapping rows
        // of the result, and a row interchange by swapping columns.
        for (int i = dim - 1; i >= 0; i--)
        {
            if (index_col[i] != i)
            {
                for (int row=0; row<dim; row++)
                {
                    AInverse.swap(i, row, index_col[i], row);
                }
            }
            if (index_row[i] != i)
            {
                for (int col=0; col<dim; col++)
                {
                    AInverse.swap(col, i, col, index_row[i]);
                }
            }
        }

        return true;
    }

    public void swap(int row1, int col1, int row2, int col2)
    {
        float temp = this.get(row1, col1);
        this.set(row1, col1, this.get(row2, col2));
        this.set(row2, col2, temp);
    }

	public float[] data;
	public int rows;
	public int cols;
}
