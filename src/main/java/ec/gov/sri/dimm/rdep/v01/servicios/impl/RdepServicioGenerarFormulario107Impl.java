/*
 * Turns a Formulario107 into a PDF on disk through JasperReports. Each public crear method first
 * builds a map of report parameters keyed by field codes: formarMapaParametros107 for the standard
 * layout and formarMapaParametros107A for the contribution layout. It then hands that map to
 * generarFormulariosEnDiscoDuro, which fills the report at pathJasper and writes the PDF into the
 * destination folder. The map builders read only the Formulario107 and the current clock, so they
 * can also be called on their own to get the parameters. Failures in either crear method are
 * logged and rethrown as JRException.
 */
package ec.gov.sri.dimm.rdep.v01.servicios.impl;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.rdep.dto.Formulario107;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarFormulario107;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RdepServicioGenerarFormulario107Impl extends HibernateDaoSupport implements RdepServicioGenerarFormulario107 {

	@Override
	public void crearFormulario107Disco(Formulario107 formulario107, String pathJasper, String nombreCarpetaDestino) throws JRException, IOException {
		try {			
			Map<String, Object> params = this.formarMapaParametros107(formulario107);
			generarFormulariosEnDiscoDuro(formulario107, pathJasper, nombreCarpetaDestino, params);
		} catch(Exception e) {
			// Catching Exception means an IllegalArgumentException from the map builder or an
			// IOException from writing the PDF also ends up wrapped in JRException, after the
			// stack trace is printed and the error logged.
			e.printStackTrace();
			PluginLogger.logError("Error al crear el formulario 107 en disco ", "ec.gov.sri.dimm.rdep", e);			
			throw new JRException(e);
		}
	}

	@Override
	public void crearFormulario107AenDisco(Formulario107 formulario107, String pathJasper, String nombreCarpetaDestino) throws JRException, IOException {
		try {
			// Same flow as crearFormulario107Disco, but the report at pathJasper receives the 107A
			// keys instead of the standard ones.
			Map<String, Object> params = this.formarMapaParametros107A(formulario107);
			generarFormulariosEnDiscoDuro(formulario107, pathJasper, nombreCarpetaDestino, params);
		} catch(Exception e) {
			e.printStackTrace();
			PluginLogger.logError("Error al crear el formulario 107 en disco ", "ec.gov.sri.dimm.rdep", e);			
			throw new JRException(e);
		}
	}
	
	
	//Genera el PDF del formulario en la carpeta destino: <estab>-<tipIdRet>-<idRet>.pdf
	private void generarFormulariosEnDiscoDuro(Formulario107 formulario107, String pathJasper, String nombreCarpetaDestino, Map<String, Object> params) throws JRException, FileNotFoundException, IOException {
		// The report is filled before the output file is created, so a fill error leaves nothing
		// on disk.
		JasperPrint print = JasperFillManager.fillReport(pathJasper, params);
		// For example, estab 001, tipIdRet C and idRet 0102 give 001-C-0102.pdf; FileOutputStream
		// overwrites, so a second form for the same employee replaces the earlier file.
		File archivoFormulario107 = new File(nombreCarpetaDestino + "/" + formulario107.getDatosDetalleRdep().getDatosEmpleado().getEstab()
		+"-"+formulario107.getDatosDetalleRdep().getDatosEmpleado().getTipIdRet()
		+"-"+formulario107.getDatosDetalleRdep().getDatosEmpleado().getIdRet()+".pdf");
		OutputStream output = new FileOutputStream(archivoFormulario107);
		// exportado becomes true only after both export and flush finish, and the finally block
		// uses it to delete a partly written PDF once the stream is closed.
		boolean exportado = false;
		try {
			JasperExportManager.exportReportToPdfStream(print, output);
			output.flush();
			exportado = true;
		} finally {
			// The stream is closed before the delete so the file is no longer held open when it is
			// removed.
			output.close();
			if (!exportado) {
				archivoFormulario107.delete();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Map<String, Object> formarMapaParametros107(Formulario107 formulario107) {
		Map<String, Object> params = new HashMap<String, Object>();
		Calendar calendar = Calendar.getInstance();
		// The year must be numeric text; parseInt runs before the try, so a bad year throws
		// NumberFormatException without this method's logging, and the crear methods then wrap it.
		int anio =Integer.parseInt(formulario107.getAnio());
		SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat formatoCodigo = new SimpleDateFormat("yyyyMMdd");
		// codigoUnico joins the RUC, idRet and today's date as yyyyMMdd with no separators; e.g.
		// RUC A1 and idRet B2 give A1B2 followed by eight date digits. It goes out under key 100.
		StringBuilder codigoUnico=new StringBuilder();
		codigoUnico.append(formulario107.getRuc());
		codigoUnico.append(formulario107.getDatosDetalleRdep().getDatosEmpleado().getIdRet());
		codigoUnico.append(formatoCodigo.format(calendar.getTime()));
		// Normativa, built from the year, decides which optional keys are added at the end of the
		// try block.
		Normativa normativa = new Normativa(anio);
		try {
			params.put("p_pathToImage", formulario107.getPathLogo());
			params.put("102", formulario107.getAnio());
			// Key 101 is today's date as dd-MM-yyyy, taken from the same Calendar instant as the
			// date inside codigoUnico.
			params.put("101", formato.format(calendar.getTime()));
			params.put("105", formulario107.getRuc());
			params.put("106", formulario107.getRazonSocial());
			params.put("201", formulario107.getDatosDetalleRdep().getDatosEmpleado().getIdRet());
			// String.valueOf and concatenation render a null surname or name as the text null
			// rather than failing.
			params.put("202", String.valueOf(formulario107.getDatosDetalleRdep().getDatosEmpleado().getApellidoTrab())+" "+formulario107.getDatosDetalleRdep().getDatosEmpleado().getNombreTrab());
			
			// Each amount goes through new BigDecimal. A value the constructor rejects throws, and
			// the catch below turns it into IllegalArgumentException, so a half-filled map is
			// never returned.
			params.put("301", new BigDecimal(formulario107.getDatosDetalleRdep().getSuelSal()));
			params.put("303", new BigDecimal(formulario107.getDatosDetalleRdep().getSobSuelComRemu()));
			params.put("305", new BigDecimal(formulario107.getDatosDetalleRdep().getPartUtil()));
			params.put("307", new BigDecimal(formulario107.getDatosDetalleRdep().getIntGrabGen()));
			params.put("311", new BigDecimal(formulario107.getDatosDetalleRdep().getDecimTer()));
			params.put("313", new BigDecimal(formulario107.getDatosDetalleRdep().getDecimCuar()));
			params.put("315", new BigDecimal(formulario107.getDatosDetalleRdep().getFondoReserva()));
			params.put("317", new BigDecimal(formulario107.getDatosDetalleRdep().getOtrosIngRenGrav()));
			
			params.put("351", new BigDecimal(formulario107.getDatosDetalleRdep().getApoPerIess()));
			params.put("353", new BigDecimal(formulario107.getDatosDetalleRdep().getAporPerIessConOtrosEmpls()));
			
			params.put("361", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducVivienda()));
			params.put("363", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducSalud()));
			params.put("365", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducEduca()));
			params.put("367", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducAliement()));
			params.put("369", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducVestim()));
			
			params.put("371", new BigDecimal(formulario107.getDatosDetalleRdep().getExoDiscap()));
			params.put("373", new BigDecimal(formulario107.getDatosDetalleRdep().getExoTerEd()));
			
			params.put("381", new BigDecimal(formulario107.getDatosDetalleRdep().getImpRentEmpl()));
			params.put("399", new BigDecimal(formulario107.getDatosDetalleRdep().getBasImp()));
			params.put("401", new BigDecimal(formulario107.getDatosDetalleRdep().getImpRentCaus()));
			params.put("100", codigoUnico.toString());
			params.put("405", new BigDecimal(formulario107.getDatosDetalleRdep().getValImpAsuEsteEmpl()));
			params.put("407", new BigDecimal(formulario107.getDatosDetalleRdep().getValRet()));
			
			params.put("349", new BigDecimal(formulario107.getDatosDetalleRdep().getIngGravConEsteEmpl()));
			params.put("199", formulario107.getRucContador());
			// Keys 370 and 362 are put only for the years Normativa accepts; in other years they
			// are absent from the map, not zero.
			if (normativa.isAnexoEnPeriodoSolo2017()) {					
				params.put("370", new BigDecimal(formulario107.getDatosDetalleRdep().getDeducArtycult()));
			}
			if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()) {
				params.put("362", new BigDecimal(formulario107.getDatosDetalleRdep().getDeduccionTurismo()));
			}
			
			// Key 403 changes content by year. When isAnexoPeriodoDesde2022 is true it carries
			// getImpuestoRentaRebajaGastosPersonales and 404 takes getValRetAsuOtrosEmpls;
			// otherwise 403 itself carries getValRetAsuOtrosEmpls and 402 and 404 are absent.
			if (normativa.isAnexoPeriodoDesde2022()) {
				params.put("402", new BigDecimal(formulario107.getDatosDetalleRdep().getRebajaGastosPersonales()));
				params.put("403", new BigDecimal(formulario107.getDatosDetalleRdep().getImpuestoRentaRebajaGastosPersonales()));
				params.put("404", new BigDecimal(formulario107.getDatosDetalleRdep().getValRetAsuOtrosEmpls()));
			} else {
				params.put("403", new BigDecimal(formulario107.getDatosDetalleRdep().getValRetAsuOtrosEmpls()));
			}
						
		} catch (Exception e) {
			// The error is logged here and then wrapped; the crear methods wrap it again as
			// JRException.
			PluginLogger.logError("Error al formar mapa de parametros", "ec.gov.sri.dimm.rdep", e);
			throw new IllegalArgumentException("Error al formar mapa de parametros", e);
		}
		return params;
	}
	
	@Override
	public Map<String, Object> formarMapaParametros107A(Formulario107 formulario107) {
		// Unlike formarMapaParametros107, this map has no key 105 and no unique code under 100,
		// and it never parses the year.
		Map<String, Object> params = new HashMap<String, Object>();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
		try {
			params.put("p_pathToImage", formulario107.getPathLogo());
			params.put("102", formulario107.getAnio());
			params.put("101", formato.format(calendar.getTime()));
			params.put("106", formulario107.getRazonSocial());
			
			params.put("201", formulario107.getDatosDetalleRdep().getDatosEmpleado().getIdRet());
			params.put("202", String.valueOf(formulario107.getDatosDetalleRdep().getDatosEmpleado().getApellidoTrab())+" "+formulario107.getDatosDetalleRdep().getDatosEmpleado().getNombreTrab());
			
			// Without a contribucion block, only the header keys and 199 are filled. Inside the
			// block, month counts go in as Integer through parseInt and money fields as
			// BigDecimal, so a non-numeric count or amount throws and the catch wraps it.
			if(formulario107.getDatosDetalleRdep().getContribucion()!=null){
				//campo 310
				params.put("310",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getIngresosConEsteEmpleador()));
				//campo 320
				params.put("320",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getIngresosConOtrosEmpleadores()));
				//campo 330
				params.put("330",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getExoneraciones()));
				//campo 350
				params.put("350",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getTotalIngresos()));
				//campo 360
				params.put("360",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getMesesTrabajadosConEsteEmpleador()));
				//campo 370
				params.put("370",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getMesesTrabajadosConOtrosEmpleadores()));
				//campo 380
				params.put("380",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getTotalMesesTrabajados()));
				//campo 399
				params.put("399",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getIngresoMensualPromedio()));
				//campo 410
				params.put("410",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getNumeroMesesContribucionOtrosEmpleadores()));
				//campo 420
				params.put("420",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getNumeroMesesContribucionEsteEmpleador()));
				//campo 430
				params.put("430",Integer.parseInt(formulario107.getDatosDetalleRdep().getContribucion().getTotalMesesContribucion()));
				//campo 499 -- Total de contribucion generada
				params.put("499",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getTotalContribucionGenerada()));
				//campo 530
				params.put("530",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getCreditoTributarioOtrosEmpleadores()));
				//campo 540
				params.put("540",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getCreditoTributarioEsteEmpleador()));
				//campo 550
				params.put("550",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getCreditoTributarioNoUtilizado()));
				//campo 560
				params.put("560",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getTotalCreditoTributario()));
				//campo 599
				params.put("599",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getContribucionAPagar()));
				//campo 610
				params.put("610",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getContribucionAsumidaPorOtrosEmpleadores()));
				//campo 620
				params.put("620",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getContribcucionRetenidaPorOtrosEmpleadores()));
				//campo 630
				params.put("630",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getContribucionAsumidaEsteEmpleador()));
				//campo 640
				params.put("640",new BigDecimal(formulario107.getDatosDetalleRdep().getContribucion().getContibucionRetenidaEsteEmpleador()));
			
			}
			//INFORMACION SOBRE EL CONTADOR QUIEN SUSCRIBE LE FORMULARIO 107
			params.put("199", formulario107.getRucContador());
		} catch (Exception e) {
			PluginLogger.logError("Error al formar mapa de parametros", "ec.gov.sri.dimm.rdep", e);
			throw new IllegalArgumentException("Error al formar mapa de parametros", e);
		}
		return params;
	}


}
