/*
 * Drives the new-annex wizard the way a user would, by setting widget values and firing Selection
 * events by hand. It checks at each step that canFinish stays false until every required choice is
 * made. crear is the shared path: it seeds the taxpayer, walks page 0 and page 1, finishes,
 * confirms exactly one more stored form and an active editor bound to its id, then returns that
 * form loaded back from the service. Every test leaves editors open, and cerrar closes them after
 * each test.
 */
package ec.gov.sri.dimm.rdep.tests.editor;

import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.formularios;
import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.pagina;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.wizards.RdepNuevoWizard;
import ec.gov.sri.dimm.rdep.wizards.RdepNuevoWizardPage02;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Test;

/**
 * Archivo > Nuevo > RDEP.
 */
public class NuevoAnexoWizardTest {

	@After
	public void cerrar() {
		// Passing false closes the editors without saving, so no save prompt blocks the next test.
		pagina().closeAllEditors(false);
	}

	private static void elegir(Combo combo, String valor) {
		// setText alone raises no Selection event, so the listeners are notified explicitly to
		// make the page react as if the value had been picked.
		combo.setText(valor);
		combo.notifyListeners(SWT.Selection, new Event());
	}

	private static void elegirContribuyente(RdepNuevoWizard wizard) {
		// The taxpayer list is the first Table found under page 0's control.
		Table contribuyentes = Pantalla.tabla((Composite) wizard.getPages()[0].getControl());
		for (int i = 0; i < contribuyentes.getItemCount(); i++) {
			// Column 0 holds the RUC. With no match nothing gets selected and canFinish stays
			// false; with several matches the last one stays selected.
			if (contribuyentes.getItem(i).getText(0).equals(Pantalla.RUC)) {
				contribuyentes.select(i);
			}
		}
		// Selection is fired even when nothing matched, so the page always recomputes its state.
		contribuyentes.notifyListeners(SWT.Selection, new Event());
	}

	/** Recorre el asistente y devuelve el anexo guardado y el editor abierto. */
	private RdepXmlFormulario crear(String anio, String tipoEmpleador) {
		Pantalla.contribuyente();
		RdepNuevoWizard wizard = new RdepNuevoWizard();
		WizardDialog dialogo = new WizardDialog(pagina().getWorkbenchWindow().getShell(), wizard);
		dialogo.create();
		assertFalse("sin contribuyente no termina", wizard.canFinish());
		elegirContribuyente(wizard);
		assertFalse("sin año no termina", wizard.canFinish());
		// The year and employer combos are read as fields of the second page.
		RdepNuevoWizardPage02 periodo = (RdepNuevoWizardPage02) wizard.getPages()[1];
		elegir(periodo.cmbAnio, anio);
		// A null employer type stands for years whose page asks only for the year; then the year
		// alone must let the wizard finish.
		if (tipoEmpleador != null) {
			assertFalse("sin tipo de empleador no termina", wizard.canFinish());
			elegir(periodo.cmbTipoEmpleador, tipoEmpleador);
		}
		assertTrue(wizard.canFinish());
		// The count taken before finishing lets the next asserts prove that exactly one form was
		// stored.
		int antes = formularios().list().size();
		assertTrue(wizard.performFinish());
		dialogo.close();
		List<RdepFormulario> lista = formularios().list();
		assertEquals(antes + 1, lista.size());
		// The new form is taken as the last element of list(), so this step relies on the service
		// listing it last.
		int id = lista.get(lista.size() - 1).getId();
		RdepFormularioEditor editor = (RdepFormularioEditor) pagina().getActiveEditor();
		assertEquals(id, ((RdepFormularioInput) editor.getEditorInput()).getIdFormulario());
		return formularios().find(id);
	}

	@Test
	public void anexo2023GuardaElEmpleadorYAbreElEditor() {
		RdepXmlFormulario anexo = crear("2023", "Privado o Mixto");
		assertEquals(2023, anexo.getAnio());
		assertEquals(Pantalla.RUC, anexo.getNumRuc());
		// The combo text "Privado o Mixto" is stored as PRIVADO_MIXTO, and the social security
		// entity comes out as IESS without being chosen on the page.
		assertEquals("PRIVADO_MIXTO", anexo.getTipoEmpleador().name());
		assertEquals("IESS", anexo.getEnteSegSocial().name());
		Pantalla p = new Pantalla((RdepFormularioEditor) pagina().getActiveEditor());
		assertEquals("Privado o Mixto", ((Label) p.campo("Tipo de empleador:")).getText());
		// A fresh annex opens with an empty employee table.
		assertEquals(0, p.tabla().getItemCount());
	}

	@Test
	public void anexoAnteriorA2023NoPideEmpleador() {
		RdepXmlFormulario anexo = crear("2020", null);
		assertEquals(2020, anexo.getAnio());
		assertNull(anexo.getTipoEmpleador());
		// campo returns null when no label with that text exists, which proves the editor hides
		// the employer field for 2020.
		assertNull(new Pantalla((RdepFormularioEditor) pagina().getActiveEditor()).campo("Tipo de empleador:"));
	}

	/** Tras editar el contribuyente la lista se recarga sin selección: no se puede terminar sin elegirlo otra vez. */
	@Test
	public void editarContribuyenteExigeElegirloOtraVez() {
		Pantalla.contribuyente();
		RdepNuevoWizard wizard = new RdepNuevoWizard();
		WizardDialog dialogo = new WizardDialog(pagina().getWorkbenchWindow().getShell(), wizard);
		dialogo.create();
		elegirContribuyente(wizard);
		elegir(((RdepNuevoWizardPage02) wizard.getPages()[1]).cmbAnio, "2020");
		assertTrue(wizard.canFinish());
		// Collects the messages of the dialogs raised while Editar runs; capture stops before the
		// size check so the list is final when it is read.
		List<String> dialogos = TestUtil.cerrarDialogos(false);
		Pantalla.pulsar((Composite) wizard.getPages()[0].getControl(), "Editar");
		TestUtil.detenerDialogos();
		assertEquals(1, dialogos.size());
		assertFalse(wizard.canFinish());
		dialogo.close();
	}
}
