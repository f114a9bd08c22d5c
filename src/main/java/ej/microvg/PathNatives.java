package ej.microvg;

/**
 * Gives the path engine of this run.
 */
public class PathNatives {

	private static PathEngine engine;

	private PathNatives() {
	}

	/**
	 * Creates the engine on first use: the system property <code>ej.microvg.engine</code> names its
	 * class, <code>ej.microvg.vglite.PathEngine</code> by default.
	 */
	public static synchronized PathEngine getPathEngine() {
		// Synchronized, so one engine is created across threads. The class needs a public
		// no-argument constructor. A class that is not a PathEngine fails with a
		// ClassCastException, which is not caught here.
		if (engine == null) {
			String name = System.getProperty("ej.microvg.engine", "ej.microvg.vglite.PathEngine");
			try {
				engine = (PathEngine) Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create the path engine " + name, e);
			}
		}
		return engine;
	}
}
