/*
 * Runs every semantic check for an RDEP annex. It builds a fixed list of concept analysts and
 * loads the catalogs once per call, three of them keyed by the annex year. It then hands each
 * analyst the catalogs it needs. The catalog manager is created lazily and kept on the instance,
 * so later calls reuse it. Each analyst's findings are appended in list order to one collection.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.analisis.CriticoSemantico;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.DetalleCatalogo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;
import ec.gov.sri.dimm.rdep.validacion.RdepCatalogosManager;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DIMMCriticoSemantico extends CriticoSemantico {

	/**
	 * Created on the first criticar call and reused by later calls on this instance.
	 */
	private RdepCatalogosManager catalogosManager;

	/**
	 * objeto must be an Anexo; any other type fails the cast with ClassCastException.
	 */
	public Collection<Critica> criticar(Object objeto) throws ExcepcionAnalisis {
		if (catalogosManager == null) {
			catalogosManager = new RdepCatalogosManager();
		}
		Anexo anexo = (Anexo) objeto;
		Collection<Critica> criticas = new ArrayList<Critica>();
		// The order of this list fixes the order of the findings in the returned collection.
		List<AnalistaPorConcepto> listaAnalistas = new ArrayList<AnalistaPorConcepto>();
		listaAnalistas.add(new DIMMAnalistaRdep());
		listaAnalistas.add(new DIMMAnalistaEmpleado());
		listaAnalistas.add(new DIMMAnalistaSumaRubros());
		listaAnalistas.add(new DIMMAnalistaAportePersonalIESS());
		listaAnalistas.add(new DIMMAnalistaDeduccionGastosPersonales());
		listaAnalistas.add(new DIMMAnalistaBaseImponible());
		listaAnalistas.add(new DIMMAnalistaImpuestoRentaEmpleador());
		listaAnalistas.add(new DIMMAnalistaIRCausado());
		listaAnalistas.add(new DIMMAnalistaSalarioDigno());
		listaAnalistas.add(new DIMMAnalistaContribucion());
		listaAnalistas.add(new DIMMAnalistaRebajaPorGastosPersonales());
		
		// All catalogs are fetched before the loop, so each one is read once per call, whichever
		// analysts use it.
		Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limitesGastosPersonales = catalogosManager
				.obtenerLimitesValidacionMapaPorAnio(anexo.getAnio());
		
		List<LimiteRenta> listaLimitesRenta = catalogosManager.obtenerDatosIRPorAnio(anexo.getAnio());
		List<String> listaPaises = catalogosManager.obtenerPaisesCodigos();
		List<ExoneracionDiscapacitados> rangoExoDis = catalogosManager.obtenerExoDiscapacitados(anexo.getAnio());
		List<DetalleCatalogo> canastaFamiliar = catalogosManager.obtenerCanastaFamiliar();
		for (AnalistaPorConcepto analista : listaAnalistas) {
			// The concrete type picks the analizar overload, and the second argument is always
			// null. Deduction and base-taxable analysts get the expense limits and disability
			// exemption ranges. Analysts with no branch, such as SumaRubros or SalarioDigno, fall
			// through to the two-argument form.
			if (analista instanceof DIMMAnalistaRdep)
				criticas.addAll(analista.analizar(anexo, null));
			else if (analista instanceof DIMMAnalistaDeduccionGastosPersonales
					|| analista instanceof DIMMAnalistaBaseImponible)
				criticas.addAll(analista.analizar(anexo, null, limitesGastosPersonales, rangoExoDis));

			else if (analista instanceof DIMMAnalistaIRCausado)
				criticas.addAll(analista.analizar(anexo, null, listaLimitesRenta, true));
			else if(analista instanceof DIMMAnalistaRebajaPorGastosPersonales)
				criticas.addAll(analista.analizar(anexo, null,listaLimitesRenta,canastaFamiliar,true));
			else if (analista instanceof DIMMAnalistaEmpleado)
				criticas.addAll(analista.analizar(anexo, null, listaPaises, true));
			else if(analista instanceof DIMMAnalistaImpuestoRentaEmpleador)
				criticas.addAll(analista.analizar(anexo, null, true));
			else
				criticas.addAll(analista.analizar(anexo, null));
		}

		// The collection is empty when no analyst reports a finding.
		return criticas;
	}

}
