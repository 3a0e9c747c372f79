/*
 * Creates two annexes through Pantalla: A for 2022 with one employee and B for 2021 with two. It
 * closes their editors and opens the edit wizard's dialog. The test then works the wizard's table
 * directly: a selection enables finishing, Eliminar deletes A and its withholdings, and finishing
 * with B selected opens B's editor. Database state is checked through the form and withholding
 * services that Pantalla exposes.
 */
package ec.gov.sri.dimm.rdep.tests.editor;

import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.formularios;
import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.pagina;
import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.retenciones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor;
import ec.gov.sri.dimm.rdep.wizards.editar.RdepEditarWizard;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Test;

/**
 * Archivo > Nuevo > abrir un anexo existente; eliminar uno con sus retenciones.
 */
public class EditarWizardTest {

	/**
	 * Each test ends with every editor closed without saving, so the next test starts from an
	 * empty page.
	 */
	@After
	public void cerrar() {
		pagina().closeAllEditors(false);
	}

	/** Fila del anexo en la lista del asistente (misma orden que list()). */
	private static int fila(int id) {
		List<RdepFormulario> lista = formularios().list();
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void eliminarUnoYAbrirOtro() throws Exception {
		Pantalla a = Pantalla.nuevoAnexo(2022);
		a.empleado("1710034065", "PEREZ", "12000.00", "0.00");
		int idA = EditorRetencionesTest.id(a);
		Pantalla b = Pantalla.nuevoAnexo(2021);
		b.empleado("1710034065", "PEREZ", "12000.00", "0.00");
		b.empleado("1700000019", "LOPEZ", "9000.00", "0.00");
		int idB = EditorRetencionesTest.id(b);
		pagina().closeAllEditors(false);

		RdepEditarWizard wizard = new RdepEditarWizard();
		WizardDialog dialogo = new WizardDialog(pagina().getWorkbenchWindow().getShell(), wizard);
		dialogo.create();
		Composite control = (Composite) wizard.getPages()[0].getControl();
		Table tabla = Pantalla.tabla(control);
		int filas = tabla.getItemCount();
		// The table lists every saved annex, including any left by earlier tests, so the row count
		// is compared with list() rather than with 2.
		assertEquals(formularios().list().size(), filas);
		assertFalse(wizard.canFinish());
		tabla.select(fila(idA));
		// Table.select does not send events, so Selection is notified by hand for the wizard to
		// react.
		tabla.notifyListeners(SWT.Selection, new Event());
		assertTrue(wizard.canFinish());
		Pantalla.responder(1500);
		Pantalla.pulsar(control, "Eliminar");
		// After Eliminar, A's row and database record are gone, and no withholdings remain under
		// its id.
		assertEquals(filas - 1, tabla.getItemCount());
		assertNull(formularios().findFormulario(idA));
		assertTrue(retenciones().listAsDocument(idA).isEmpty());
		// After the deletion nothing is selected, so finishing is disabled again.
		assertFalse(wizard.canFinish());

		tabla.select(fila(idB));
		tabla.notifyListeners(SWT.Selection, new Event());
		assertTrue(wizard.performFinish());
		dialogo.close();
		Pantalla abierto = new Pantalla((RdepFormularioEditor) pagina().getActiveEditor());
		// performFinish opens B as the active editor, with its two employee rows.
		assertEquals(idB, EditorRetencionesTest.id(abierto));
		assertEquals(2, abierto.tabla().getItemCount());
		// The year is expected as a Label; any other control makes the comparison against null
		// fail.
		assertEquals("2021", abierto.campo("Año:") instanceof org.eclipse.swt.widgets.Label
				? ((org.eclipse.swt.widgets.Label) abierto.campo("Año:")).getText() : null);
	}
}
