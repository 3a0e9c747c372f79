/* Stand-in for SRI's annex-analysis library: analyst of the caused income tax against the year's tax table. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Revisa que el impuesto a la renta causado sea el de la tabla del año para la base imponible: impuesto sobre la
 * fracción básica más el porcentaje del excedente.
 */
public abstract class AnalistaIRCausado extends AnalistaBase {

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, List<?> tabla, boolean dimm) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		if (tabla.isEmpty())
			return criticas;
		for (Map<String, String> e : empleados(anexo, "basImp", "impRentCaus")) {
			BigDecimal base = num(e, "basImp");
			comparar(criticas, e, "impRentCaus", impuesto(tabla, base), "el impuesto de la tabla de " + anexo.getAnio()
					+ " para la base imponible " + base.toPlainString());
		}
		return criticas;
	}

	private static BigDecimal impuesto(List<?> tabla, BigDecimal base) {
		LimiteRenta fila = null;
		for (Object objeto : tabla) {
			LimiteRenta limite = (LimiteRenta) objeto;
			if (base.doubleValue() > limite.getFraccionBasica()
					&& (fila == null || limite.getFraccionBasica() > fila.getFraccionBasica()))
				fila = limite;
		}
		if (fila == null)
			return BigDecimal.ZERO;
		BigDecimal excedente = base.subtract(BigDecimal.valueOf(fila.getFraccionBasica()));
		return redondear(BigDecimal.valueOf(fila.getImpuesto())
				.add(excedente.multiply(BigDecimal.valueOf(fila.getPorcentaje())).movePointLeft(2)));
	}
}
