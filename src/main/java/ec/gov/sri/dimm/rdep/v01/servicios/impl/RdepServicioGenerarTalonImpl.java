/*
 * Builds a Talon summary of an RDEP annex XML by running XPath aggregates over it. The String
 * entry point writes the XML to a temporary file and delegates to the File entry point. That
 * method reads the year and RUC, looks up the taxpayer, and sums each amount tag across all
 * datRetRelDep entries. Normativa, built from the year, picks the Talon subclass and which
 * optional sums are filled. The same flag that chose TalonLeySolidaridad is passed on, so the
 * contribution totals are added only to that subclass.
 */
package ec.gov.sri.dimm.rdep.v01.servicios.impl;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.Talon;
import ec.gov.sri.dimm.rdep.dto.TalonLeySolidaridad;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarTalon;
import ec.gov.sri.dimm.rdep.validacion.validador.XPathGestor;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RdepServicioGenerarTalonImpl extends HibernateDaoSupport implements RdepServicioGenerarTalon 
{

		@Override
		public Talon generarTalon(String xmlContent) throws Exception {	
			File archivoXML = File.createTempFile("tmp_rdep_" + UUID.randomUUID().toString(),".xml");			
			FileWriter fileWriter = new FileWriter(archivoXML);
			PrintWriter output = new PrintWriter(new BufferedWriter(fileWriter) );
			output.write(xmlContent);
			// The writer is closed before generarTalon(File) runs so all buffered text is on disk;
			// FileWriter uses the platform default charset.
			output.close();
			try {
				return generarTalon(archivoXML);
			} finally {
				// The temp file is deleted whether the talon builds or throws.
				archivoXML.delete();
			}
	}
	
		@Override
		public Talon generarTalon(File archivoXML) throws Exception{
			DIMMAnexoRdep anexoRdep = DIMMAnexoRdep.getInstance(null);
			anexoRdep.setContainerXML (null);
			anexoRdep.setFile (archivoXML);
			// Every query below goes through this XPathGestor, built after anexoRdep has been
			// pointed at archivoXML.
			XPathGestor xPath = new XPathGestor (anexoRdep);
			ServicioContribuyente servicioContribuyente = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");			 
			// The year text must parse as an integer; otherwise NumberFormatException leaves the
			// method before any talon is built.
			Integer anioAnexo = Integer.valueOf( xPath.ejecutarQueryXPathSigleResult ("locations/rdep/anio").toString() );
			Talon talon = new Talon();
			Normativa normativa = new Normativa(anioAnexo);
			boolean esAnexoEnPeriodoDeVigenciaDeContribucionSolidaria = normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria();
			// The same boolean is later passed to completarInformacionSiEsTalonDeLeyDeSolidaridad,
			// which casts talon to TalonLeySolidaridad; deciding both from one flag keeps that
			// cast valid.
			if ( esAnexoEnPeriodoDeVigenciaDeContribucionSolidaria ){
				talon = new TalonLeySolidaridad();
			}
			talon.setNumeroRuc ( xPath.ejecutarQueryXPathSigleResult ( "locations/rdep/numRuc" ).toString () );
			Contribuyente contribuyente = servicioContribuyente.findByRuc( talon.getNumeroRuc() );
			// An unknown RUC leaves contribuyente unset and uses a single space as the business
			// name.
			if(contribuyente == null){
				talon.setRazonSocial(" ");
			}else{
				talon.setRazonSocial ( contribuyente.getRazonSocial() );
				talon.setContribuyente( contribuyente );
			}			
			
			talon.setPeriodoFiscal ( anioAnexo ); 
			// XPath count returns a number, read here as Double; a datRetRelDep whose suelSal has
			// no text is not counted.
			talon.setNroRegistros ( ((Double) xPath.ejecutarQueryXPathSigleResult ( "count(/locations/rdep/retRelDep/datRetRelDep/suelSal/text())" )).intValue () );
			talon.setSueldosSalarios ( sumarValoresTag ( "suelSal" , xPath) );
			talon.setSobSuelComRemu ( sumarValoresTag ( "sobSuelComRemu" , xPath) );
			talon.setIntGrabGen ( sumarValoresTag ( "intGrabGen" , xPath) );
			talon.setImpRentEmpl ( sumarValoresTag ( "impRentEmpl" , xPath) );
			talon.setPartUtil ( sumarValoresTag ( "partUtil" , xPath) );
			talon.setDecimTer ( sumarValoresTag ( "decimTer" , xPath) );
			talon.setDecimCuar ( sumarValoresTag ( "decimCuar" , xPath) );
			talon.setFondoReserva ( sumarValoresTag ( "fondoReserva" , xPath) );
			talon.setSalarioDigno ( sumarValoresTag ( "salarioDigno" , xPath) );
			talon.setOtrosIngRenGrav ( sumarValoresTag ( "otrosIngRenGrav" , xPath) );
			talon.setIngGravConEsteEmpl(sumarValoresTag("ingGravConEsteEmpl", xPath));
			
			talon.setApoPerIess ( sumarValoresTag ( "apoPerIess" , xPath) );
			talon.setAporPerIessConOtrosEmpls(sumarValoresTag("aporPerIessConOtrosEmpls", xPath));
			
			
			talon.setDeducVivienda ( sumarValoresTag ( "deducVivienda" , xPath) );  
			talon.setDeducEduca ( sumarValoresTag ( "deducEduca" , xPath) );
			talon.setDeducSalud ( sumarValoresTag ( "deducSalud" , xPath) );
			talon.setDeducAliement ( sumarValoresTag ( "deducAliement" , xPath) );
			talon.setDeducVestim ( sumarValoresTag ( "deducVestim" , xPath) );
			talon.setExoDiscap ( sumarValoresTag ( "exoDiscap" , xPath) );
			talon.setExoTerEd ( sumarValoresTag ( "exoTerEd" , xPath) );
			talon.setBasImp ( sumarValoresTag ( "basImp" , xPath) );
			talon.setImpRentCaus ( sumarValoresTag ( "impRentCaus" , xPath) );
			
			talon.setValRetAsuOtrosEmpls ( sumarValoresTag ( "valRetAsuOtrosEmpls" , xPath) );
			talon.setValImpAsuEsteEmpl ( sumarValoresTag ( "valImpAsuEsteEmpl" , xPath) ); 
			talon.setValRet ( sumarValoresTag ( "valRet" , xPath) );	
			
			// Each optional total is set only for the years Normativa accepts; otherwise its
			// setter is not called and the Talon keeps whatever default it has.
			if (normativa.isAnexoEnPeriodoDesde2017()){
				talon.setDeducArtycult(sumarValoresTag("deducArtycult", xPath));
			}

			if (normativa.isAnexoPeriodoDesde2018()){
				talon.setDeducEducartcult(sumarValoresTag("deducEducartcult", xPath));
			}
			
			if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()) {
				talon.setDeduccionTurismo(sumarValoresTag("deduccionTurismo", xPath));
			}
			
			if (normativa.isAnexoPeriodoDesde2022()) {
				talon.setRebajaGastosPersonales(sumarValoresTag("rebajaGastosPersonales", xPath));
				talon.setImpRentaDespuesRebaja(sumarValoresTag("impuestoRentaRebajaGastosPersonales", xPath));
			}
						
			completarInformacionSiEsTalonDeLeyDeSolidaridad( xPath, talon,esAnexoEnPeriodoDeVigenciaDeContribucionSolidaria);
			
			return talon;
		}

		private void completarInformacionSiEsTalonDeLeyDeSolidaridad(
				XPathGestor xPath,
				Talon talon,
				boolean esTalonDeLeyDeSolidaridad) {
			if (esTalonDeLeyDeSolidaridad){
				TalonLeySolidaridad talonSolidaridad = (TalonLeySolidaridad) talon;

				// In XPath 1.0, comparing a node set with '0.00' is a string test. A contribucion
				// whose remunContrEstEmpl is 0 or 0.0 is therefore counted, while one with no
				// remunContrEstEmpl child is not.
				talonSolidaridad.setNumRegistrosContribucion(
					((Double) xPath.ejecutarQueryXPathSigleResult ( "count(/locations/rdep/retRelDep/datRetRelDep/contribucion[remunContrEstEmpl != '0.00'])" )).intValue ()
				);
				
				talonSolidaridad.setIngresosConEsteEmpleador(
						sumarValoresTagAsBigDecimalContribucion ( "remunContrEstEmpl" , xPath));
				
				talonSolidaridad.setTotalIngresos(
						sumarValoresTagAsBigDecimalContribucion ( "totRemunContr" , xPath));
				
				talonSolidaridad.setTotalContribucion(
						sumarValoresTagAsBigDecimalContribucion ( "totContrGen" , xPath)
			    );

				talonSolidaridad.setCreditoTributario(
						sumarValoresTagAsBigDecimalContribucion ( "totCredTribDonContr" , xPath)
				);
				
				talonSolidaridad.setContribucionAPagar(
						sumarValoresTagAsBigDecimalContribucion("contrPag",xPath)
				);

				 talonSolidaridad.setContrAsumidaOtrosEmpl(
						 sumarValoresTagAsBigDecimalContribucion("contrAsuOtrEmpl",xPath)
				 );
				 
				 talonSolidaridad.setContrRetenidaOtrosEmpl(
						 sumarValoresTagAsBigDecimalContribucion("contrRetOtrEmpl",xPath)
				 );
				 
				 talonSolidaridad.setContrAsumidaEsteEmpl(
						 sumarValoresTagAsBigDecimalContribucion("contrAsuEstEmpl",xPath)
				 );
				 
				 talonSolidaridad.setContrRetenidaEsteEmpl(
						 sumarValoresTagAsBigDecimalContribucion("contrRetEstEmpl",xPath)
				 );

			}
		}


		private static double sumarValoresTag( String tag, XPathGestor xPath ) {
			// Sums the tag's text across every datRetRelDep: a tag that never appears gives 0, and
			// any non-numeric text makes the whole sum NaN.
			return (Double) xPath.ejecutarQueryXPathSigleResult ( "sum(/locations/rdep/retRelDep/datRetRelDep/" + tag + "/text())" );
		}

		private static BigDecimal sumarValoresTagAsBigDecimalContribucion(String tag, XPathGestor xPath) {
			// BigDecimal.valueOf uses the double's shortest decimal text, then setScale(2,
			// HALF_UP) trims floating-point noise; for example, a sum of 0.1 and 0.2, which is
			// 0.30000000000000004, becomes 0.30.
			return BigDecimal.valueOf(((Double)xPath.ejecutarQueryXPathSigleResult ( "sum(/locations/rdep/retRelDep/datRetRelDep/contribucion/" + tag + "/text())" )).doubleValue()).setScale(2, RoundingMode.HALF_UP);
		}
	
}
