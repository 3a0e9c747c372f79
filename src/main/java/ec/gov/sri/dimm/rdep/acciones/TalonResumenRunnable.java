/*
 * Builds the Talon summary report and opens it in the Jasper viewer editor of the Eclipse
 * workbench. run() gets the generating service from BeanFactory and produces a Talon from either
 * an XML string or an XML file. It then chooses a compiled .jasper template from the fiscal
 * period's Normativa and fills a parameter map with header, contributor and amount values, plus
 * keys that depend on the period or on the solidarity-law subtype. The template path and map go to
 * a RdepVisorJasperInput for the editor. Any exception is caught and its full stack trace is shown
 * in a message box on the window's shell.
 */
package ec.gov.sri.dimm.rdep.acciones;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.Talon;
import ec.gov.sri.dimm.rdep.dto.TalonLeySolidaridad;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarTalon;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoReporte;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperEditorManejo;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperInput;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class TalonResumenRunnable implements Runnable {

	/**
	 * Looked up from BeanFactory at the start of every run() rather than in the constructors, so
	 * constructing the runnable needs no bean factory.
	 */
	private RdepServicioGenerarTalon servicioTalon;

	/**
	 * Each constructor sets either xml or archivoXML, never both; the other stays null.
	 */
	private String xml;

	private IWorkbenchWindow window;

	/**
	 * When non-null, this file takes precedence over xml in run().
	 */
	private File archivoXML;

	public TalonResumenRunnable(String xml, IWorkbenchWindow window) {
		this.xml = xml;
		this.window = window;
	}

	public TalonResumenRunnable(File archivoXML, IWorkbenchWindow window) {
		this.archivoXML = archivoXML;
		this.window = window;
	}

	@Override
	public void run() {
		this.servicioTalon = (RdepServicioGenerarTalon) BeanFactory
				.getBean("servicioGenerarTalonRdep");
		try {
			Talon talon = null;
			// If neither source is set, talon stays null and the getPeriodoFiscal call below
			// throws a NullPointerException, which the catch block shows like any other error.
			if (this.archivoXML != null)
				talon = this.servicioTalon.generarTalon(this.archivoXML);
			else if (this.xml != null)
				talon = this.servicioTalon.generarTalon(this.xml);
			// The period's Normativa drives both the template chosen by elegirPath and the
			// optional keys added further down.
			Normativa normativa = new Normativa(talon.getPeriodoFiscal());
			RdepVisorJasperInput inputJasper = new RdepVisorJasperInput();

			// Elegir hoja Jasper, segun versión de anexo
			String path = this.elegirPath(normativa);

			// Parametros dinámicos
			Map<String, Object> params = new HashMap<String, Object>();

			params.put("p_pathToImage",
					ResourceUtils.getFullPath("icons/LOGO_CERTIFICADO.png"));
			params.put("ruc", talon.getNumeroRuc());
			params.put("razonSocial", talon.getRazonSocial());
			// The period is put as a String, built by concatenation with an empty string, unlike
			// the amount keys, which hold whatever the Talon getters return.
			params.put("periodoFiscal", talon.getPeriodoFiscal() + "");

			// This call puts ruc and razonSocial again with the same values, leaving them
			// unchanged, and adds rucContador and idRepresentante.
			this.llenarDatosContribuyente(talon, params);

			params.put("nroRegistros", talon.getNroRegistros());

			params.put("sueldosSalarios", talon.getSueldosSalarios());
			params.put("sobSuelComRemu", talon.getSobSuelComRemu());
			params.put("intGrabGen", talon.getIntGrabGen());
			params.put("impRentEmpl", talon.getImpRentEmpl());
			params.put("partUtil", talon.getPartUtil());
			params.put("decimTer", talon.getDecimTer());
			params.put("decimCuar", talon.getDecimCuar());
			params.put("fondoReserva", talon.getFondoReserva());
			params.put("salarioDigno", talon.getSalarioDigno());
			params.put("otrosIngRenGrav", talon.getOtrosIngRenGrav());
			params.put("ingGravConEsteEmpl", talon.getIngGravConEsteEmpl());
			params.put("apoPerIess", talon.getApoPerIess());
			params.put("aporPerIessConOtrosEmpls",
					talon.getAporPerIessConOtrosEmpls());
			params.put("deducVivienda", talon.getDeducVivienda());
			params.put("deducEduca", talon.getDeducEduca());
			params.put("deducSalud", talon.getDeducSalud());
			params.put("deducAliement", talon.getDeducAliement());
			params.put("deducVestim", talon.getDeducVestim());
			params.put("exoDiscap", talon.getExoDiscap());
			params.put("exoTerEd", talon.getExoTerEd());
			params.put("basImp", talon.getBasImp());
			params.put("impRentCaus", talon.getImpRentCaus());
			params.put("valRetAsuOtrosEmpls", talon.getValRetAsuOtrosEmpls());
			params.put("valImpAsuEsteEmpl", talon.getValImpAsuEsteEmpl());
			params.put("valRet", talon.getValRet());
			params.put("tipo", TipoReporte.TALON.getId());

			// A TalonLeySolidaridad replaces the template picked by elegirPath whatever the
			// period, so this check must stay after elegirPath; its extra keys come from
			// completarParametrosLeySolidaridad.
			if (talon instanceof TalonLeySolidaridad) {
				path = ResourceUtils
						.getFullPath("reportes/reporteTalonRdepLeySolidaridad.jasper");
				this.completarParametrosLeySolidaridad(params, talon);
			}

			// Parametros en función de normativa
			if (normativa.isAnexoEnPeriodoDesde2017())
				params.put("deducArtycult", talon.getDeducArtycult());

			// Each period flag is tested on its own, not in an else chain, so one report can
			// receive several of these optional keys.
			if (normativa.isAnexoPeriodoDesde2018())
				params.put("deducEducartcult", talon.getDeducEducartcult());

			if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()) 
				params.put("deduccionTurismo", talon.getDeduccionTurismo());


			if (normativa.isAnexoPeriodoDesde2022()) {
				params.put("rebajaGastosPersonales", talon.getRebajaGastosPersonales());
				params.put("impRentaDespuesRebaja", talon.getImpRentaDespuesRebaja());
			}
			
			inputJasper.setReportName(path);
			inputJasper.setParams(params);

			// The editor opens in the workbench's currently active window and page, reached
			// through the stored window's workbench, which need not be the stored window itself.
			IWorkbenchPage page = this.window.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			page.openEditor(inputJasper, RdepVisorJasperEditorManejo.ID);
		} catch (Exception e) {
			// The whole stack trace is printed into a string so it can become the message text.
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			String s = writer.toString();
			MessageBox box = new MessageBox(this.window.getShell());

			box.setMessage(s);
			box.open();
		}
	}

	/**
	 * Tests the period flags in order and returns the full path of the first matching template.
	 * Both the 2022 case and the from-2023 case resolve to reporteTalonRdep_2023.jasper, and a
	 * period matching none of the flags gets reporteTalonRdep.jasper. In run() this result is
	 * still replaced for a TalonLeySolidaridad.
	 */
	private String elegirPath(Normativa normativa) {
		String path;
		if (normativa.isAnexoEnPeriodoSolo2017())
			path = ResourceUtils
					.getFullPath("reportes/reporteTalonRdep_2017.jasper");
		else if (normativa.isAnexoPeriodoDesde2018()
				&& normativa.isAnexoEnPeriodoAnteriores2019())
			path = ResourceUtils
					.getFullPath("reportes/reporteTalonRdep_2018.jasper");
		else if (normativa.isAnexoEnPeriodoDeVigenciaDesde2020_AL_2021())
			path = ResourceUtils
					.getFullPath("reportes/reporteTalonRdep_2020.jasper");
		else if (normativa.isAnexoPeriodo2022())
			path = ResourceUtils
					.getFullPath("reportes/reporteTalonRdep_2023.jasper");
		else if (normativa.isAnexoPeriodoDesde2023())
			path = ResourceUtils
					.getFullPath("reportes/reporteTalonRdep_2023.jasper");
		else
			path = ResourceUtils.getFullPath("reportes/reporteTalonRdep.jasper");
		return path;
	}

	/**
	 * Adds the contributor keys. When the Talon has no Contribuyente, rucContador and
	 * idRepresentante are set to a single space rather than left out or null.
	 */
	private void llenarDatosContribuyente(Talon talon,
			Map<String, Object> mapaParametros) {
		Contribuyente contribuyente = talon.getContribuyente();
		mapaParametros.put("ruc", talon.getNumeroRuc());
		mapaParametros.put("razonSocial", talon.getRazonSocial());
		mapaParametros.put("rucContador",
				contribuyente == null ? " " : contribuyente.getRucContador());
		mapaParametros
				.put("idRepresentante",
						contribuyente == null ? " " : contribuyente
								.getNumeroIdentificacion());

	}

	/**
	 * Only called after an instanceof check, because the cast below throws ClassCastException for
	 * a plain Talon. Map keys differ from getter names; for example, getIngresosConEsteEmpleador
	 * goes under ingresosEsteEmpleador, and these keys are the names the report receives.
	 */
	private void completarParametrosLeySolidaridad(
			Map<String, Object> params, Talon talon) {

		TalonLeySolidaridad talonSolidaridad = (TalonLeySolidaridad) talon;

		params.put("numRegistrosContribucion",
				talonSolidaridad.getNumRegistrosContribucion());

		params.put("ingresosEsteEmpleador",
				talonSolidaridad.getIngresosConEsteEmpleador());
		params.put("totalIngresos", talonSolidaridad.getTotalIngresos());

		params.put("totalContribucion",
				talonSolidaridad.getTotalContribucion());
		params.put("creditoTributario",
				talonSolidaridad.getCreditoTributario());

		// Contribucion a Pagar (Total-Credito Tributario)
		params.put("contribucionAPagar",
				talonSolidaridad.getContribucionAPagar());

		// Proporcion de Contribucion asumida por cada empleador
		// Contribucion asumida por otro empleador
		params.put("contrAsumidaOtros",
				talonSolidaridad.getContrAsumidaOtrosEmpl());
		// Contribucion retenida por otro empleador
		params.put("contrRetenidaOtros",
				talonSolidaridad.getContrRetenidaOtrosEmpl());
		// contribucion asumida por este empleador
		params.put("contrAsumidaEstEmp",
				talonSolidaridad.getContrAsumidaEsteEmpl());
		// contribucion retenida por este empleador
		params.put("contrRetenidaEsteEmp",
				talonSolidaridad.getContrRetenidaEsteEmpl());

	}
}
