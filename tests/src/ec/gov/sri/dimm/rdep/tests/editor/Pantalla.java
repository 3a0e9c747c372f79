/*
 * Lets tests drive the annex editor like a user, finding input fields by the label before them and
 * buttons by their text. The static helpers reach the services through BeanFactory and the active
 * workbench page, seed the test taxpayer, and store and open annexes. The instance methods work
 * only on the body of the editor's active form page, so each lookup follows page switches. Every
 * widget search is depth-first in child order, and the first match wins.
 */
package ec.gov.sri.dimm.rdep.tests.editor;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnteSegSocialType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipoEmpleadorType;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Maneja el editor del anexo como un usuario: campos por su etiqueta, botones por su texto.
 */
public class Pantalla {

	/**
	 * This RUC is shared by the editor tests, which use it to pick the taxpayer row in the wizard.
	 */
	public static final String RUC = "1790011674001";

	/**
	 * raiz reads the active page of this editor on every call instead of caching a body.
	 */
	final RdepFormularioEditor editor;

	public Pantalla(RdepFormularioEditor editor) {
		this.editor = editor;
	}

	public static RdepServicioFormulario formularios() {
		return (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	}

	public static RdepServicioRetenciones retenciones() {
		return (RdepServicioRetenciones) BeanFactory.getBean("servicioRetencionesRdep");
	}

	public static IWorkbenchPage pagina() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Guarda el contribuyente de las pruebas si aún no existe. */
	public static void contribuyente() {
		ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
		// Saving only when the lookup fails makes repeated calls across tests store the taxpayer
		// once.
		if (servicio.findByRuc(RUC) == null) {
			Contribuyente c = new Contribuyente();
			c.setRuc(RUC);
			c.setRazonSocial("EMPRESA DE PRUEBA S.A.");
			c.setDireccionMatriz("QUITO");
			c.setTelefono("022222222");
			c.setRucContador("1710034065001");
			c.setNumeroIdentificacion("1710034065");
			servicio.save(c);
		}
	}

	/** Guarda un anexo nuevo del año y abre su editor. */
	public static Pantalla nuevoAnexo(int anio) throws Exception {
		contribuyente();
		RdepXmlFormulario f = new RdepXmlFormulario();
		f.setAnio(anio);
		f.setNumRuc(RUC);
		// From 2023 on the annex carries an employer type and social security entity, matching
		// what the wizard stores for those years.
		if (anio >= 2023) {
			f.setTipoEmpleador(TipoEmpleadorType.PRIVADO_MIXTO);
			f.setEnteSegSocial(EnteSegSocialType.IESS);
		}
		// store returns the saved entity, whose id abrir then loads back.
		return abrir(formularios().store(f).getId());
	}

	/** Abre el editor de un anexo guardado, como lo hace el asistente de abrir. */
	public static Pantalla abrir(int id) throws Exception {
		RdepXmlFormulario f = formularios().find(id);
		// The input is built from the stored form; a null employer type or entity is passed as an
		// empty string.
		Pantalla p = new Pantalla((RdepFormularioEditor) pagina().openEditor(new RdepFormularioInput(id, f.getAnio(),
				f.getNumRuc(), f.getNombre(), f.getTipoEmpleador() == null ? "" : f.getTipoEmpleador().name(),
				f.getEnteSegSocial() == null ? "" : f.getEnteSegSocial().name()), RdepFormularioEditor.ID));
		// Pending UI events are processed so the editor's controls exist before the first lookup.
		TestUtil.procesarEventos();
		return p;
	}

	public void cerrar() {
		pagina().closeEditor(editor, false);
		TestUtil.procesarEventos();
	}

	private Composite raiz() {
		return editor.getActivePageInstance().getManagedForm().getForm().getBody();
	}

	/** El control que sigue a la etiqueta, o null si la pantalla no lo tiene. */
	public Control campo(String etiqueta) {
		return buscar(raiz(), etiqueta);
	}

	private static Control buscar(Composite padre, String etiqueta) {
		Control[] hijos = padre.getChildren();
		for (int i = 0; i < hijos.length; i++) {
			// A match needs a Label whose trimmed text equals the argument, including any colon,
			// and a next sibling. For children [Label "Apellidos", Text] it returns the Text. A
			// matching label that is the last child is skipped and the search goes on.
			if (hijos[i] instanceof Label && ((Label) hijos[i]).getText().trim().equals(etiqueta) && i + 1 < hijos.length) {
				return hijos[i + 1];
			}
			// Each child is searched in depth before its later siblings are checked.
			Control c = hijos[i] instanceof Composite ? buscar((Composite) hijos[i], etiqueta) : null;
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	public Pantalla escribir(String etiqueta, String valor) {
		Control c = campo(etiqueta);
		// Any control that isn't a Combo is cast to Text, so a field that isn't found ends in a
		// NullPointerException that fails the test.
		if (c instanceof Combo) {
			((Combo) c).setText(valor);
		} else {
			((Text) c).setText(valor);
		}
		// Returning this allows the chained calls used in empleado.
		return this;
	}

	public String valor(String etiqueta) {
		Control c = campo(etiqueta);
		return c instanceof Combo ? ((Combo) c).getText() : ((Text) c).getText();
	}

	public void pulsar(String texto) {
		pulsar(raiz(), texto);
		// Events are processed so that the editor's reaction to the click ends before the next
		// lookup; the static variant doesn't do this.
		TestUtil.procesarEventos();
	}

	static void pulsar(Composite padre, String texto) {
		Button boton = boton(padre, texto);
		if (boton == null) {
			// A missing button fails the test with its text instead of a NullPointerException.
			throw new AssertionError("sin botón " + texto);
		}
		boton.notifyListeners(SWT.Selection, new Event());
	}

	private static Button boton(Composite padre, String texto) {
		for (Control c : padre.getChildren()) {
			// Buttons match on their exact text, without trimming.
			Button b = c instanceof Button && ((Button) c).getText().equals(texto) ? (Button) c
					: c instanceof Composite ? boton((Composite) c, texto) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	public Table tabla() {
		return tabla(raiz());
	}

	static Table tabla(Composite padre) {
		for (Control c : padre.getChildren()) {
			Table t = c instanceof Table ? (Table) c : c instanceof Composite ? tabla((Composite) c) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Tras la espera pulsa con el ratón el botón de la derecha (Sí, o el único) del mensaje nativo de GTK que esté
	 * abierto: sin gestor de ventanas el mensaje no recibe el teclado.
	 */
	public static void responder(int milisegundos) throws java.io.IOException {
		// The delay is turned into seconds for sleep: 1500 ms gives "sleep 1.5". For each visible
		// SWT window with an empty name it loads X, Y, WIDTH and HEIGHT and clicks at three
		// quarters of the width, 18 pixels above the bottom edge. The process is started and not
		// waited for, so the caller can open the dialog while the shell sleeps.
		new ProcessBuilder("sh", "-c", "sleep " + milisegundos / 1000.0 + "; for w in $(xdotool search --onlyvisible --class SWT); do"
				+ " [ -z \"$(xdotool getwindowname $w)\" ] && eval $(xdotool getwindowgeometry --shell $w)"
				+ " && xdotool mousemove $((X + WIDTH * 3 / 4)) $((Y + HEIGHT - 18)) click 1; done").start();
	}

	/** Elige la fila de la tabla como lo hace el usuario. */
	public void elegir(int fila) {
		// select raises no event, so Selection is fired to run the editor's row listener.
		tabla().select(fila);
		tabla().notifyListeners(SWT.Selection, new Event());
	}

	/** Llena y guarda un empleado nuevo con los datos que todos los años piden. */
	public void empleado(String cedula, String apellido, String sueldo, String retenido) {
		pulsar("Nuevo");
		// Every value is entered as text, including the numeric amounts and codes.
		escribir("Tipo de identificación", "C").escribir("Identificación", cedula).escribir("Apellidos", apellido)
				.escribir("Nombres", "JUAN").escribir("Establecimiento", "001")
				.escribir("Residencia (01 local, 02 exterior)", "01").escribir("País de residencia", "593")
				.escribir("Aplica convenio de doble imposición", "NA")
				.escribir("Tipo de trabajador con discapacidad", "01").escribir("Porcentaje de discapacidad", "0")
				.escribir("Tipo de identificación del discapacitado", "N")
				.escribir("Identificación del discapacitado", "999").escribir("Sistema de salario neto (1 no, 2 sí)", "1")
				.escribir("Sueldos y salarios", sueldo).escribir("Ingresos gravados con este empleador", sueldo)
				.escribir("Base imponible gravada", sueldo)
				.escribir("Impuesto retenido al trabajador por este empleador", retenido);
		// This field appears only on some years' screens, so it is filled only where it is found.
		if (campo("Cargas para rebaja de gastos personales") != null) {
			escribir("Cargas para rebaja de gastos personales", "0");
		}
		pulsar("Guardar");
	}
}
