/*
 * Runs the tests inside a live DIMM workbench as an Equinox application. start opens the workbench
 * through an anonymous AsesorWorkbench whose postStartup queues a task on the UI thread. That task
 * pumps events until the plug-in's RdepRetenciones class shows up in ListHibernateMapping, or
 * until 60 seconds pass. It then runs JUnit over the *Test classes found on disk and closes the
 * workbench, which lets createAndRunWorkbench return. start then reads the shared resultado field,
 * prints each failure and a summary, and turns the failure count into the exit code.
 */
package ec.gov.sri.dimm.rdep.tests;

import ec.gov.sri.dimm.principal.app.AsesorWorkbench;
import ec.gov.sri.dimm.principal.util.ListHibernateMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Abre el workbench del DIMM, espera el arranque del plug-in y ejecuta las pruebas (*Test) en el hilo de la interfaz.
 */
public class AplicacionPruebas implements IApplication {

	/**
	 * Written on the UI thread inside the workbench run and read after createAndRunWorkbench
	 * returns; it stays null if the queued task never reached the JUnit run.
	 */
	private Result resultado;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		final Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new AsesorWorkbench() {
			@Override
			public void postStartup() {
				// asyncExec defers the run until the event loop is up, and the wait loop keeps
				// dispatching events on that same thread so the plug-in can finish registering
				// while the task waits.
				display.asyncExec(new Runnable() {
					public void run() {
						// 60000 ms deadline: if the class name never appears, the tests still run
						// once it passes, against whatever the plug-in has registered by then.
						long limite = System.currentTimeMillis() + 60000;
						while (!ListHibernateMapping.getClases().contains("ec.gov.sri.dimm.rdep.persistencia.RdepRetenciones")
								&& System.currentTimeMillis() < limite) {
							TestUtil.procesarEventos();
						}
						resultado = new JUnitCore().run(clases().toArray(new Class<?>[0]));
						// Closing the workbench ends its event loop, so control goes back to start
						// and the results below are printed.
						PlatformUI.getWorkbench().close();
					}
				});
			}
		});
		// A null result counts as one failure, so a run that never happened still exits with 1
		// instead of EXIT_OK.
		int fallidas = resultado == null ? 1 : resultado.getFailureCount();
		if (resultado != null) {
			for (Failure f : resultado.getFailures()) {
				System.out.println("FAILED " + f.getTestHeader() + "\n" + f.getTrace());
			}
		}
		int corridas = resultado == null ? 0 : resultado.getRunCount();
		System.out.println((corridas - fallidas) + " passed, " + fallidas + " failed");
		return fallidas == 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
	}

	/**
	 * The filter is a regex matched against the whole simple class name; the default ".*" keeps
	 * every class, while "Editor.*" would keep only EditorReportesTest and EditorRetencionesTest.
	 */
	private List<Class<?>> clases() {
		String filtro = System.getProperty("rdep.tests.filtro", ".*");
		List<Class<?>> clases = new ArrayList<Class<?>>();
		buscar(new File(System.getProperty("rdep.tests.clases")), "", filtro, clases);
		return clases;
	}

	/**
	 * Depth-first walk that builds the package from the folder path:
	 * root/ec/gov/sri/dimm/rdep/tests/arranque/ArranqueTest.class gives
	 * ec.gov.sri.dimm.rdep.tests.arranque.ArranqueTest. A null listing is treated as an empty
	 * folder, and only names ending in Test.class are taken, so TestUtil is skipped.
	 */
	private void buscar(File dir, String paquete, String filtro, List<Class<?>> clases) {
		File[] archivos = dir.listFiles();
		for (File f : archivos == null ? new File[0] : archivos) {
			String nombre = f.getName();
			if (f.isDirectory()) {
				buscar(f, paquete + nombre + ".", filtro, clases);
			} else if (nombre.endsWith("Test.class") && nombre.replace(".class", "").matches(filtro)) {
				try {
					clases.add(Class.forName(paquete + nombre.replace(".class", "")));
				} catch (ClassNotFoundException e) {
					// A class that is found on disk but cannot be loaded aborts the whole search
					// rather than being skipped.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public void stop() {
	}
}
