/* Stand-in for SRI's annex-analysis library: an analyst that checks one concept of an RDEP annex. */
package ec.gov.sri.anexo.rdep.analisis;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.DetalleCatalogo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

import java.math.BigDecimal;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Analista de un concepto del anexo; cada forma recibe los catálogos que su concepto necesita.
 */
public interface AnalistaPorConcepto {

	Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis;

	Collection<Critica> analizar(Anexo anexo, Object contexto, boolean dimm) throws ExcepcionAnalisis;

	/** limites: límites de gastos personales por tipo; exoneraciones: rangos de la exoneración por discapacidad */
	Collection<Critica> analizar(Anexo anexo, Object contexto, Map<String, List<SimpleEntry<String, BigDecimal>>> limites,
			List<ExoneracionDiscapacitados> exoneraciones) throws ExcepcionAnalisis;

	/** catalogo: tabla del impuesto a la renta (LimiteRenta) o códigos de países (String) */
	Collection<Critica> analizar(Anexo anexo, Object contexto, List<?> catalogo, boolean dimm) throws ExcepcionAnalisis;

	Collection<Critica> analizar(Anexo anexo, Object contexto, List<LimiteRenta> tablaRenta, List<DetalleCatalogo> canastas,
			boolean dimm) throws ExcepcionAnalisis;
}
