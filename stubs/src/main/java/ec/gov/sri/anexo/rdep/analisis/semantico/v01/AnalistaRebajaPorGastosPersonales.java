/* Stand-in for SRI's annex-analysis library: analyst of the personal-expense rebate of the income tax (from 2022). */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.DetalleCatalogo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Desde 2022 los gastos personales rebajan el impuesto causado. La rebaja es un porcentaje de los gastos, que cuentan
 * hasta un número de canastas familiares básicas del año: en 2022 el 20% (ingresos brutos hasta 2,13 fracciones
 * básicas) o el 10%, hasta 7 canastas; desde 2023 el 18%, hasta 7, 9, 11, 14, 17 o 20 canastas según las cargas
 * familiares (0 a 5 o más). Con enfermedad catastrófica, hasta 20. La rebaja no supera el impuesto causado, y el
 * impuesto luego de la rebaja es el causado menos la rebaja.
 */
public abstract class AnalistaRebajaPorGastosPersonales extends AnalistaBase {

	private static final int PRIMER_ANIO = 2022;
	private static final int[] CANASTAS_POR_CARGAS = { 7, 9, 11, 14, 17, 20 };
	private static final int CANASTAS_CATASTROFICA = 20;

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, List<LimiteRenta> tablaRenta, List<DetalleCatalogo> canastas,
			boolean dimm) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		BigDecimal canasta = null;
		for (DetalleCatalogo detalle : canastas) {
			if (detalle.getNombreDetalleCatalogo().equals(String.valueOf(anexo.getAnio())))
				canasta = detalle.getValorNumerico();
		}
		if (anexo.getAnio() < PRIMER_ANIO || canasta == null)
			return criticas;
		BigDecimal fraccionBasica = BigDecimal.ZERO;
		for (LimiteRenta limite : tablaRenta) {
			if (limite.getFraccionBasica() == 0)
				fraccionBasica = BigDecimal.valueOf(limite.getFraccionHasta());
		}
		for (Map<String, String> e : empleados(anexo, conGastosPersonales("enfcatastro", "numCargRebGastPers", "impRentCaus",
				"rebajaGastosPersonales", "impuestoRentaRebajaGastosPersonales", "suelSal", "sobSuelComRemu", "partUtil",
				"impRentEmpl", "intGrabGen"))) {
			int numero = "SI".equals(e.get("enfcatastro")) ? CANASTAS_CATASTROFICA : anexo.getAnio() == PRIMER_ANIO
					? CANASTAS_POR_CARGAS[0] : CANASTAS_POR_CARGAS[Math.min(num(e, "numCargRebGastPers").intValue(), 5)];
			BigDecimal ingresos = suma(e, "suelSal", "sobSuelComRemu", "partUtil", "impRentEmpl", "intGrabGen");
			int porcentaje = anexo.getAnio() > PRIMER_ANIO ? 18
					: ingresos.compareTo(fraccionBasica.multiply(new BigDecimal("2.13"))) <= 0 ? 20 : 10;
			BigDecimal tope = canasta.multiply(new BigDecimal(numero));
			BigDecimal rebaja = redondear(suma(e, GASTOS_PERSONALES).min(tope).multiply(new BigDecimal(porcentaje)).movePointLeft(2));
			comparar(criticas, e, "rebajaGastosPersonales", rebaja.min(num(e, "impRentCaus")), "el " + porcentaje
					+ "% de los gastos personales hasta " + numero + " canastas básicas (" + redondear(tope).toPlainString()
					+ "), sin superar el impuesto causado");
			comparar(criticas, e, "impuestoRentaRebajaGastosPersonales",
					num(e, "impRentCaus").subtract(num(e, "rebajaGastosPersonales")).max(BigDecimal.ZERO),
					"el impuesto causado menos la rebaja por gastos personales");
		}
		return criticas;
	}
}
