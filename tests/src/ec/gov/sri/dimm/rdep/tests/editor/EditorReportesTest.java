/*
 * Fills a new 2023 annex with two employees, then presses the editor's report buttons. Each button
 * must open a Jasper viewer as the active editor, whose data and parameters are checked and whose
 * report must fill at least one page. The batch 107 button writes PDFs into a new folder under
 * user.home/Formulario 107. The test finds that folder by comparing the listing before and after,
 * then deletes it. A second test covers the 2016 form 107A with its solidarity contribution.
 */
package ec.gov.sri.dimm.rdep.tests.editor;

import static ec.gov.sri.dimm.rdep.tests.editor.Pantalla.pagina;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.rdep.dto.Grilla;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperInput;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.After;
import org.junit.Test;

/**
 * Talón, grilla y formularios 107 con los datos del editor.
 */
public class EditorReportesTest {

	@After
	public void cerrar() {
		pagina().closeAllEditors(false);
	}

	/** El visor que abrió el último botón; su reporte se llena con páginas. */
	@SuppressWarnings("unchecked")
	private RdepVisorJasperInput visor() throws Exception {
		// The cast fails unless the last button opened a RdepVisorJasperInput editor.
		RdepVisorJasperInput input = (RdepVisorJasperInput) pagina().getActiveEditor().getEditorInput();
		List<Object> datos = input.getDsList();
		// The report is filled with a copy of the viewer's parameters over its bean list, and must
		// produce at least one page; on failure the message is the report name.
		assertTrue(input.getReportName(), JasperFillManager.fillReport(input.getReportName(),
				new HashMap<String, Object>(input.getParams()), new JRBeanCollectionDataSource(datos)).getPages().size() > 0);
		return input;
	}

	@Test
	public void grillaTalonY107ConLosDatosDelEditor() throws Exception {
		Pantalla p = Pantalla.nuevoAnexo(2023);
		p.empleado("1710034065", "PEREZ", "12000.00", "10.00");
		p.empleado("1700000019", "LOPEZ", "30000.00", "250.00");

		p.pulsar("Imprimir grilla");
		List<?> grilla = visor().getDsList();
		assertEquals(2, grilla.size());
		assertEquals("LOPEZ JUAN", ((Grilla) grilla.get(1)).getApellidosNombres());
		// Grid row 1 is the second employee, LOPEZ, whose entered withheld value is 250.00.
		assertEquals(250.0, ((Grilla) grilla.get(1)).getValorRetenido(), 0.001);

		p.pulsar("Talón resumen");
		RdepVisorJasperInput talon = visor();
		assertEquals(2, talon.getParams().get("nroRegistros"));
		// The totals add up the two rows: 12000 + 30000 = 42000 in salaries and 10 + 250 = 260
		// withheld.
		assertEquals(42000.0, ((Number) talon.getParams().get("sueldosSalarios")).doubleValue(), 0.001);
		assertEquals(260.0, ((Number) talon.getParams().get("valRet")).doubleValue(), 0.001);

		// Row 1 (LOPEZ) is chosen, so form 107 must carry his id in parameter 201 and his 30000.00
		// salary in 301.
		p.elegir(1);
		p.pulsar("Formulario 107");
		RdepVisorJasperInput f107 = visor();
		assertEquals("1700000019", f107.getParams().get("201"));
		assertEquals(new BigDecimal("30000.00"), f107.getParams().get("301"));

		File raiz = new File(System.getProperty("user.home"), "Formulario 107");
		// list() returns null while the folder does not exist yet, which counts as no earlier
		// subfolders.
		List<String> antes = raiz.list() == null ? Arrays.<String>asList() : Arrays.asList(raiz.list());
		Pantalla.responder(3000);
		p.pulsar("Formularios 107 de todos");
		for (File carpeta : raiz.listFiles()) {
			if (!antes.contains(carpeta.getName())) {
				assertTrue(carpeta.getName().startsWith(Pantalla.RUC));
				// The listing is sorted so file-system order does not matter; one PDF is expected
				// per employee, named by the employee's id.
				assertEquals(Arrays.asList("001-C-1700000019.pdf", "001-C-1710034065.pdf"), sorted(carpeta.list()));
				for (File pdf : carpeta.listFiles()) {
					pdf.delete();
				}
				carpeta.delete();
				// Cleanup and return happen on the first new folder; the error below is reached
				// only if no new folder appeared.
				return;
			}
		}
		throw new AssertionError("no se creó la carpeta de los 107");
	}

	/**
	 * Arrays.sort reorders the given array in place before it is wrapped in a list.
	 */
	private static List<String> sorted(String[] nombres) {
		Arrays.sort(nombres);
		return Arrays.asList(nombres);
	}

	/** 2016: el 107A de la retención con contribución. */
	@Test
	public void formulario107A2016() throws Exception {
		Pantalla p = Pantalla.nuevoAnexo(2016);
		p.empleado("1710034065", "PEREZ", "24000.00", "0.00");
		p.elegir(0);
		p.escribir("Ingresos con este empleador", "16000.00").escribir("Meses trabajados con este empleador", "8")
				.escribir("Meses de contribución con este empleador", "8")
				.escribir("Contribución retenida por este empleador", "532.80");
		p.pulsar("Guardar");
		p.pulsar("Formulario 107A");
		RdepVisorJasperInput f107a = visor();
		assertTrue(f107a.getReportName().endsWith("formulario107A.jasper"));
		// The entered contribution of 532.80 must reach parameter 499 of the 107A.
		assertEquals(new BigDecimal("532.80"), f107a.getParams().get("499"));
	}
}
