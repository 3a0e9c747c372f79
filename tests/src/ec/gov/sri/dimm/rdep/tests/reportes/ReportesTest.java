/*
 * Checks the report outputs produced from sample annex files. The summary stub is opened in the
 * Jasper viewer and its summed parameters and rendered page are checked; 107 and 107A forms are
 * written as one PDF per employee into a folder the service reports. The PDFs are read back as
 * text and matched against names and amounts formatted by m. A form with empty amounts must raise
 * JRException and leave nothing on disk. Every test that creates a folder deletes it afterward
 * through borrar.
 */
package ec.gov.sri.dimm.rdep.tests.reportes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jasperassistant.designer.viewer.ViewerComposite;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.acciones.TalonResumenRunnable;
import ec.gov.sri.dimm.rdep.dto.Contribucion;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.DatosEmpleadoRdep;
import ec.gov.sri.dimm.rdep.dto.Formulario107;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.ResultadoGeneracion107;
import ec.gov.sri.dimm.rdep.dto.TalonLeySolidaridad;
import ec.gov.sri.dimm.rdep.tests.TestUtil;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarFormulario107;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarTalon;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperEditorManejo;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperInput;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.JRException;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.Before;
import org.junit.Test;

/**
 * Talón resumen, formularios 107 y 107A y visor de reportes.
 */
public class ReportesTest {

	private static final String RUC = "1790011674001";

	@Before
	public void registrarContribuyente() {
		ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
		if (servicio.findByRuc(RUC) == null) {
			Contribuyente contribuyente = new Contribuyente();
			contribuyente.setRuc(RUC);
			contribuyente.setRazonSocial("EMPRESA DE PRUEBA S.A.");
			contribuyente.setRucContador("1710034065001");
			servicio.save(contribuyente);
		}
	}

	/** Como RdepValidarWizard: el talón de un anexo de 2 empleados se abre en el visor con las sumas. */
	@Test
	public void talonDeAnexoConDosEmpleadosSeMuestraConLasSumas() {
		IWorkbenchWindow ventana = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// The runnable runs on the test thread, and processing events afterward lets the viewer
		// editor open before it is inspected.
		new TalonResumenRunnable(TestUtil.dato("reportes/rdep2023.xml"), ventana).run();
		TestUtil.procesarEventos();
		IEditorPart editor = ventana.getActivePage().getActiveEditor();
		assertTrue(editor instanceof RdepVisorJasperEditorManejo);
		RdepVisorJasperInput entrada = (RdepVisorJasperInput) editor.getEditorInput();
		assertTrue(entrada.getReportName().endsWith("reportes/reporteTalonRdep_2023.jasper"));
		Map<?, ?> p = entrada.getParams();
		assertEquals("EMPRESA DE PRUEBA S.A.", p.get("razonSocial"));
		assertEquals("2023", p.get("periodoFiscal"));
		// The count parameter is compared through equals with a boxed 2, so it must be an Integer.
		assertEquals(2, p.get("nroRegistros"));
		// Amounts are doubles, compared with a tolerance of 0.001.
		assertEquals(33000.00, (Double) p.get("sueldosSalarios"), 0.001);
		assertEquals(2850.00, (Double) p.get("decimTer"), 0.001);
		assertEquals(3231.90, (Double) p.get("apoPerIess"), 0.001);
		assertEquals(30968.10, (Double) p.get("basImp"), 0.001);
		assertEquals(1018.03, (Double) p.get("impRentaDespuesRebaja"), 0.001);
		assertEquals(1018.03, (Double) p.get("valRet"), 0.001);
		// el visor dibuja la página llenada
		Composite cuerpo = ((FormPage) ((RdepVisorJasperEditorManejo) editor).getActivePageInstance()).getManagedForm().getForm().getBody();
		// The viewer is the first child of the report page's body.
		ViewerComposite visor = (ViewerComposite) cuerpo.getChildren()[0];
		// One Label with an image is found in the viewer, which is taken as one drawn page.
		assertEquals(1, contarPaginas(visor));
		ventana.getActivePage().closeEditor(editor, false);
	}

	@Test
	public void formularios107UnPdfPorEmpleadoConSusValores() throws Exception {
		ResultadoGeneracion107 resultado = servicioFormulario().leerYGenerar107Formulario(
				TestUtil.dato("reportes/rdep2023.xml"), new Normativa(2023));
		// The output folder comes from the result and is removed in finally whatever the asserts
		// do.
		File carpeta = new File(resultado.getRutaFormulariosGenerados());
		try {
			assertEquals(2, resultado.getNoFormulariosGenerados());
			assertEquals(2, carpeta.list().length);
			// Each PDF is named after the employee, as in "001-C-1710034065.pdf".
			String texto = textoPdf(new File(carpeta, "001-C-1710034065.pdf"));
			assertTrue(texto, texto.contains("PEREZ LOPEZ JUAN CARLOS") && texto.contains("EMPRESA DE PRUEBA S.A."));
			// Amounts are matched as m formats them, so the expected text follows the JVM's
			// default locale.
			assertTrue(texto, texto.contains(m(24000.00)) && texto.contains(m(22818.60)) && texto.contains(m(1018.03)));
			texto = textoPdf(new File(carpeta, "001-C-0912345675.pdf"));
			assertTrue(texto, texto.contains("MORA VERA ANA LUCIA") && texto.contains(m(8149.50)));
		} finally {
			borrar(carpeta);
		}
	}

	/** Un anexo de un RUC que no está registrado en la base local también genera sus formularios. */
	@Test
	public void formularios107DeRucNoRegistrado() throws Exception {
		ResultadoGeneracion107 resultado = servicioFormulario().leerYGenerar107Formulario(
				TestUtil.datoCambiado("reportes/rdep2023.xml", RUC, "1791234567001"), new Normativa(2023));
		File carpeta = new File(resultado.getRutaFormulariosGenerados());
		try {
			assertEquals(2, resultado.getNoFormulariosGenerados());
			assertTrue(textoPdf(new File(carpeta, "001-C-1710034065.pdf")).contains("1791234567001"));
		} finally {
			borrar(carpeta);
		}
	}

	/** Un formulario 107 o 107A sin montos no se genera a medias: el servicio informa el error y no deja el PDF. */
	@Test
	public void formularioSinMontosInformaElError() throws Exception {
		RdepServicioGenerarFormulario107 servicio = (RdepServicioGenerarFormulario107) BeanFactory
				.getBean("servicioGenerarFormulario107Rdep");
		Formulario107 formulario = new Formulario107();
		formulario.setAnio("2023");
		formulario.setDatosDetalleRdep(new DatosDetalleRdep());
		formulario.getDatosDetalleRdep().setDatosEmpleado(new DatosEmpleadoRdep());
		formulario.getDatosDetalleRdep().setContribucion(new Contribucion());
		// An empty total income string is the missing amount that both generators must reject.
		formulario.getDatosDetalleRdep().getContribucion().setTotalIngresos("");
		File carpeta = Files.createTempDirectory("rdep").toFile();
		try {
			servicio.crearFormulario107Disco(formulario, ResourceUtils.getFullPath("reportes/formulario107_2023.jasper"), carpeta.getPath());
			// fail runs only if no exception was thrown; its AssertionError is not a JRException,
			// so it is not swallowed by the catch.
			fail("107 sin montos");
		} catch (JRException e) {
		}
		try {
			servicio.crearFormulario107AenDisco(formulario, ResourceUtils.getFullPath("reportes/formulario107A.jasper"), carpeta.getPath());
			fail("107A sin montos");
		} catch (JRException e) {
		}
		// An empty folder proves that neither failed call left a partial PDF.
		assertEquals(0, carpeta.list().length);
		borrar(carpeta);
	}

	/** 2016: talón de Ley de Solidaridad y formularios 107A con la contribución. */
	@Test
	public void anexo2016TalonDeSolidaridadYFormularios107A() throws Exception {
		File anexo = TestUtil.dato("reportes/rdep2016.xml");
		TalonLeySolidaridad talon = (TalonLeySolidaridad) ((RdepServicioGenerarTalon) BeanFactory
				.getBean("servicioGenerarTalonRdep")).generarTalon(anexo);
		assertEquals(1, talon.getNumRegistrosContribucion().intValue());
		assertEquals(133.33, talon.getContribucionAPagar().doubleValue(), 0.001);
		ResultadoGeneracion107 resultado = servicioFormulario().leerYGenerarFormulario107A(anexo);
		File carpeta = new File(resultado.getRutaFormulariosGenerados());
		try {
			assertEquals(2, carpeta.list().length);
			String texto = textoPdf(new File(carpeta, "001-C-1710034065.pdf"));
			assertTrue(texto, texto.contains("107A") && texto.contains(m(16000.00)) && texto.contains(m(2000.00))
					&& texto.contains(m(133.33)));
			// sin contribución: las casillas quedan vacías
			texto = textoPdf(new File(carpeta, "001-C-0912345675.pdf"));
			// With (?m), ^ matches at each line start, so no line of the second PDF may begin with
			// "nu" after leading whitespace.
			assertTrue(texto, texto.contains("MORA VERA ANA LUCIA") && !Pattern.compile("(?m)^\\s*nu").matcher(texto).find());
		} finally {
			borrar(carpeta);
		}
	}

	/** Un monto como lo escriben los reportes (separadores del idioma de la JVM). */
	private static String m(double valor) {
		// The format adds grouping separators and two decimals: in an English locale 24000.00
		// becomes "24,000.00".
		return String.format("%,.2f", valor);
	}

	private static RdepServicioFormulario servicioFormulario() {
		return (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	}

	private static int contarPaginas(Control control) {
		// A Label is a leaf here: it counts as one page only if it holds an image.
		if (control instanceof Label)
			return ((Label) control).getImage() != null ? 1 : 0;
		int n = 0;
		if (control instanceof Composite)
			for (Control hijo : ((Composite) control).getChildren())
				n += contarPaginas(hijo);
		return n;
	}

	private static String textoPdf(File pdf) throws Exception {
		PdfReader lector = new PdfReader(pdf.getPath());
		StringBuilder texto = new StringBuilder();
		// PDF pages are numbered from 1, so the loop runs to getNumberOfPages inclusive.
		for (int i = 1; i <= lector.getNumberOfPages(); i++)
			texto.append(new PdfTextExtractor(lector).getTextFromPage(i));
		lector.close();
		return texto.toString();
	}

	private static void borrar(File carpeta) {
		File[] archivos = carpeta.listFiles();
		// listFiles gives null when the path is not a directory; only files directly inside are
		// removed, and delete results are ignored.
		if (archivos != null)
			for (File f : archivos)
				f.delete();
		carpeta.delete();
	}
}
