/*
 * Helpers for tests that run on the workbench's UI thread. They locate test data through the
 * rdep.tests.datos property, make temporary copies with one text replaced, set private fields by
 * reflection and pump the SWT event loop. They also answer JFace dialogs automatically:
 * cerrarDialogos starts a task that checks every 100 ms for an open dialog, presses its Yes/OK or
 * No/Cancel button and records its text, and detenerDialogos stops it. The methods that use
 * Display.getCurrent must be called on the UI thread.
 */
package ec.gov.sri.dimm.rdep.tests;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Ayudas de las pruebas que corren dentro del workbench.
 */
public class TestUtil {

	/**
	 * The polling task that is currently active. Any older task sees it has been replaced and
	 * stops rescheduling, so setting this to null or starting a new task retires the old one on
	 * its next tick.
	 */
	private static Runnable vigilante;

	/** Un archivo de tests/data. */
	public static File dato(String nombre) {
		// When the property is unset, the File(String, String) constructor with a null parent
		// resolves the name against the working directory.
		return new File(System.getProperty("rdep.tests.datos"), nombre);
	}

	/** Copia temporal del archivo de tests/data con el primer "original" cambiado por "cambio". */
	public static File datoCambiado(String nombre, String original, String cambio) throws Exception {
		// The file is read and written as UTF-8, and only the first occurrence is replaced. For
		// example, replacing "<anio>2020</anio>" with "" removes the year element. If the text is
		// absent, the assertion fails with that text as its message.
		String xml = new String(Files.readAllBytes(dato(nombre).toPath()), StandardCharsets.UTF_8);
		int i = xml.indexOf(original);
		assertTrue(original, i >= 0);
		File cambiado = File.createTempFile("rdep", ".xml");
		cambiado.deleteOnExit();
		Files.write(cambiado.toPath(), (xml.substring(0, i) + cambio + xml.substring(i + original.length()))
				.getBytes(StandardCharsets.UTF_8));
		return cambiado;
	}

	/** Asigna un campo privado, como lo deja la página de un asistente cuando el usuario elige. */
	public static void asignar(Object objeto, String campo, Object valor) throws Exception {
		// getDeclaredField only looks at the runtime class, so a field declared in a superclass
		// gives NoSuchFieldException.
		Field f = objeto.getClass().getDeclaredField(campo);
		f.setAccessible(true);
		f.set(objeto, valor);
	}

	/** Ejecuta el ciclo de eventos de SWT hasta que no quede nada pendiente. */
	public static void procesarEventos() {
		// The loop drains the pending events, sleeps 20 ms so timers and posts from other threads
		// can arrive, and drains again. An interrupt during the sleep is ignored.
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
		while (display.readAndDispatch()) {
		}
	}

	/**
	 * Desde ahora responde cada diálogo JFace que se abra (Sí/Aceptar o No/Cancelar) y devuelve sus textos.
	 */
	public static List<String> cerrarDialogos(final boolean afirmativo) {
		// The list starts empty and is filled on later ticks, one "title: text" entry per answered
		// dialog, so callers read it after the action that opens the dialogs.
		final List<String> textos = new ArrayList<String>();
		final Display display = Display.getCurrent();
		vigilante = new Runnable() {
			public void run() {
				if (vigilante != this) {
					return;
				}
				for (Shell shell : display.getShells()) {
					// A shell must be visible, carry a JFace Window as its data and have a parent,
					// which leaves out the top-level workbench window. Only the first dialog
					// answered is handled on each tick; any other waits 100 ms for the next one.
					if (shell.isVisible() && shell.getData() instanceof Window && shell.getParent() != null
							&& responder(shell, afirmativo, textos)) {
						break;
					}
				}
				// The task reschedules itself whether or not it answered anything, and keeps
				// running until vigilante changes.
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, vigilante);
		return textos;
	}

	public static void detenerDialogos() {
		vigilante = null;
	}

	/**
	 * The & mnemonic markers are removed before the label is matched against the whole regex, so
	 * "&Yes" matches. If no button matches, the method returns false and the dialog stays open for
	 * the next tick.
	 */
	private static boolean responder(Shell shell, boolean afirmativo, List<String> textos) {
		List<Button> botones = new ArrayList<Button>();
		StringBuilder texto = new StringBuilder();
		recorrer(shell, botones, texto);
		for (Button boton : botones) {
			String etiqueta = boton.getText().replace("&", "");
			if (afirmativo ? etiqueta.matches("Yes|OK|Sí|Si|Aceptar") : etiqueta.matches("No|Cancel|Cancelar")) {
				textos.add(shell.getText() + ": " + texto.toString().trim());
				// This fires the button's selection listeners directly, as a click would.
				boton.notifyListeners(SWT.Selection, new Event());
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first walk over the controls. Only buttons with the SWT.PUSH style bit are collected,
	 * so check boxes and radio buttons are ignored. Labels, texts and lists add their text; a
	 * table adds its first two columns for each row. Composites are visited after their own check.
	 */
	private static void recorrer(Composite padre, List<Button> botones, StringBuilder texto) {
		for (Control c : padre.getChildren()) {
			if (c instanceof Button && (c.getStyle() & SWT.PUSH) != 0) {
				botones.add((Button) c);
			} else if (c instanceof Label) {
				texto.append(((Label) c).getText()).append('\n');
			} else if (c instanceof Text) {
				texto.append(((Text) c).getText()).append('\n');
			} else if (c instanceof org.eclipse.swt.widgets.List) {
				texto.append(String.join("\n", ((org.eclipse.swt.widgets.List) c).getItems())).append('\n');
			} else if (c instanceof org.eclipse.swt.widgets.Table) {
				for (org.eclipse.swt.widgets.TableItem i : ((org.eclipse.swt.widgets.Table) c).getItems()) {
					texto.append(i.getText(0)).append(' ').append(i.getText(1)).append('\n');
				}
			}
			if (c instanceof Composite) {
				recorrer((Composite) c, botones, texto);
			}
		}
	}
}
