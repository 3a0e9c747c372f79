/*
 * Tests the withholding editor of a new annex. Rows must survive editing, deletion, closing and
 * reopening. Amount fields must reject non-digits through SWT Verify events. For each year the
 * deduction fields must match that year, and the generated XML must pass its schema. In 2016 the
 * solidarity contribution is only saved when its months are consistent. The id and xml helpers are
 * package-visible and also used by EditarWizardTest.
 */
package ec.gov.sri.dimm.rdep.tests.editor;

import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.pagina;
import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.retenciones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioInput;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarXML;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * Retenciones del editor, guardadas, reabiertas y en el XML del anexo.
 */
public class EditorRetencionesTest {

	@After
	public void cerrar() {
		pagina().closeAllEditors(false);
	}

	static int id(Pantalla p) {
		// The annex id is taken from the RdepFormularioInput of the editor behind the screen.
		return ((RdepFormularioInput) p.editor.getEditorInput()).getIdFormulario();
	}

	/** El XML del anexo, como lo guarda el botón Generar XML. */
	static File xml(int id) throws Exception {
		File archivo = File.createTempFile("rdep_editor", ".xml");
		archivo.deleteOnExit();
		// The XML is written as ISO-8859-1 bytes to a temp file for the validator; String.getBytes
		// replaces characters outside Latin-1 with '?'.
		String xml = ((RdepServicioGenerarXML) BeanFactory.getBean("servicioGenerarXmlRdep")).generateXml(id);
		Files.write(archivo.toPath(), xml.getBytes("ISO-8859-1"));
		return archivo;
	}

	@Test
	public void retencionesSobrevivenAlCerrarYReabrir() throws Exception {
		Pantalla p = Pantalla.nuevoAnexo(2023);
		p.empleado("1710034065", "PEREZ", "12000.00", "0.00");
		p.empleado("1700000019", "LOPEZ", "30000.00", "250.00");
		assertEquals(2, p.tabla().getItemCount());
		p.elegir(0);
		assertEquals("PEREZ", p.valor("Apellidos"));
		// Salud is entered as 800.5 and must come back formatted as 800.50 after reopening.
		p.escribir("Sueldos y salarios", "13000.00").escribir("Deducción gastos personales: Salud", "800.5");
		p.pulsar("Guardar");
		assertEquals(2, p.tabla().getItemCount());
		// Column 5 of the table shows the salary with two decimals.
		assertEquals("13000.00", p.tabla().getItem(0).getText(5));
		p.elegir(1);
		Pantalla.responder(1500);
		// The second row is deleted and then added again, so the reopened annex has two rows, and
		// the second one was saved after a deletion.
		p.pulsar("Eliminar");
		assertEquals(1, p.tabla().getItemCount());
		p.empleado("1700000019", "LOPEZ", "30000.00", "250.00");
		p.cerrar();

		p = Pantalla.abrir(id(p));
		assertEquals(2, p.tabla().getItemCount());
		assertEquals("LOPEZ JUAN", p.tabla().getItem(1).getText(3));
		p.elegir(0);
		assertEquals("13000.00", p.valor("Sueldos y salarios"));
		assertEquals("800.50", p.valor("Deducción gastos personales: Salud"));
		// Enfermedad catastrófica was never set, so the default NO is expected.
		assertEquals("NO", p.valor("Enfermedad catastrófica"));
	}

	/** El carácter tecleado al final del campo, como llega al campo antes de escribirse; true si el campo lo acepta. */
	private static boolean teclear(Text campo, char caracter) {
		Event e = new Event();
		e.character = caracter;
		e.text = String.valueOf(caracter);
		// start equal to end equal to the text length means an insertion at the end: with "12",
		// typing '5' asks for "125". A listener rejects the character by setting doit to false.
		e.start = e.end = campo.getText().length();
		e.doit = true;
		campo.notifyListeners(SWT.Verify, e);
		return e.doit;
	}

	/** Los montos solo aceptan cifras: una letra tecleada se rechaza. */
	@Test
	public void montosRechazanLetras() throws Exception {
		Pantalla p = Pantalla.nuevoAnexo(2023);
		for (String etiqueta : new String[] {"Sueldos y salarios", "Deducción gastos personales: Salud"}) {
			Text campo = (Text) p.campo(etiqueta);
			campo.setText("12");
			assertTrue(etiqueta, teclear(campo, '5'));
			assertFalse(etiqueta, teclear(campo, 'a'));
			assertFalse(etiqueta, teclear(campo, '-'));
		}
	}

	/** Cada año tiene sus campos; el XML generado cumple el esquema de su año. */
	@Test
	public void xmlGeneradoCumpleElEsquemaDelAnio() throws Exception {
		// For each year, only the expense fields that exist are filled. The expected layout is:
		// Educación absent from 2018 on, Arte y cultura present only in 2017, and Rebaja por
		// gastos personales present from 2022 on.
		for (int anio : new int[] {2015, 2016, 2017, 2019, 2021, 2022, 2023, 2025}) {
			Pantalla p = Pantalla.nuevoAnexo(anio);
			p.empleado("1710034065", "PEREZ", "12000.00", "10.00");
			p.empleado("1700000019", "LOPEZ", "9000.00", "0.00");
			p.elegir(0);
			for (String gasto : new String[] {"Vivienda", "Salud", "Educación", "Alimentación", "Vestimenta",
					"Arte y cultura", "Educación, arte y cultura", "Turismo"}) {
				if (p.campo("Deducción gastos personales: " + gasto) != null) {
					p.escribir("Deducción gastos personales: " + gasto, "100.00");
				}
			}
			p.pulsar("Guardar");
			ResultadoValidacion esquema = new ValidadorRDEP(xml(id(p))).validarEsquema(null);
			// validarEsquema is given null. The year fails if the result reports errors, and the
			// message lists them.
			assertFalse(anio + ": " + esquema.getMensajes(), esquema.tieneVariosErrores());
			assertEquals(anio >= 2018, p.campo("Deducción gastos personales: Educación") == null);
			assertEquals(anio == 2017, p.campo("Deducción gastos personales: Arte y cultura") != null);
			assertEquals(anio >= 2022, p.campo("Rebaja por gastos personales") != null);
			p.cerrar();
		}
	}

	/** 2016: la contribución solidaria calcula sus totales y se guarda con la retención. */
	@Test
	public void contribucionSolidaria2016() throws Exception {
		Pantalla p = Pantalla.nuevoAnexo(2016);
		p.empleado("1710034065", "PEREZ", "24000.00", "0.00");
		// A new retention has no contribution until the contribution fields are saved.
		assertNull(retenciones().listAsDocument(id(p)).get(0).getContribucion());
		p.elegir(0);
		// Five months worked against eight months of contribution is inconsistent, so the save
		// must leave the contribution null.
		p.escribir("Ingresos con este empleador", "16000.00").escribir("Meses trabajados con este empleador", "5")
				.escribir("Meses de contribución con este empleador", "8")
				.escribir("Contribución retenida por este empleador", "532.80");
		Pantalla.responder(1500);
		p.pulsar("Guardar");
		assertNull("más meses de contribución que trabajados: no se guarda",
				retenciones().listAsDocument(id(p)).get(0).getContribucion());
		p.escribir("Meses trabajados con este empleador", "8");
		p.pulsar("Guardar");
		ContribucionType c = retenciones().listAsDocument(id(p)).get(0).getContribucion();
		// Once the months worked are set to 8, 16000.00 of income over 8 months gives an average
		// monthly pay of 2000.00, and the total generated equals the 532.80 entered.
		assertEquals(new BigDecimal("2000.00"), c.getRemunMenPromContr());
		assertEquals(new BigDecimal("532.80"), c.getTotContrGen());
		assertEquals("532.80", p.valor("Total contribución generada"));
		ResultadoValidacion esquema = new ValidadorRDEP(xml(id(p))).validarEsquema(null);
		assertFalse(String.valueOf(esquema.getMensajes()), esquema.tieneVariosErrores());
	}
}
