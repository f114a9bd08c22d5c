package ej.microvg;

/**
 * Operations on a row-major affine matrix of 9 floats: x' = m[0]*x + m[1]*y + m[2] and y' = m[3]*x
 * + m[4]*y + m[5]. Each operation is concatenated after the matrix (m = m x op).
 */
public class MatrixHelper {

	private MatrixHelper() {
	}

	public static float[] create(float[] matrix) {
		// The copy can be changed without touching the given matrix.
		return matrix.clone();
	}

	public static void translate(float[] m, float tx, float ty) {
		// Post-multiplied, so the offset is taken in the matrix's own axes. With m[0] = 2,
		// translate(5, 0) adds 10 to m[2].
		m[2] += m[0] * tx + m[1] * ty;
		m[5] += m[3] * tx + m[4] * ty;
	}

	public static void scale(float[] m, float sx, float sy) {
		m[0] *= sx;
		m[3] *= sx;
		m[1] *= sy;
		m[4] *= sy;
	}

	public static void rotate(float[] m, float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		// m[0] and m[3] are saved because they are overwritten before m[1] and m[4] use them.
		float m0 = m[0];
		float m3 = m[3];
		m[0] = m0 * cos + m[1] * sin;
		m[1] = m[1] * cos - m0 * sin;
		m[3] = m3 * cos + m[4] * sin;
		m[4] = m[4] * cos - m3 * sin;
	}
}
