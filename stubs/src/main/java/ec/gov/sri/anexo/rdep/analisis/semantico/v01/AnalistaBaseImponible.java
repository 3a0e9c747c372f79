/* Stand-in for SRI's annex-analysis library: analyst of the taxable base and of the exemptions it subtracts. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;

import java.math.BigDecimal;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Revisa las exoneraciones por tercera edad y por discapacidad (según el grado) contra sus límites del año, y la
 * base imponible: ingresos gravados con este y otros empleadores menos aportes al IESS, exoneraciones y, hasta 2021,
 * gastos personales; nunca negativa.
 */
public abstract class AnalistaBaseImponible extends AnalistaBase {

	private static final int PRIMER_ANIO_REBAJA = 2022;

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, Map<String, List<SimpleEntry<String, BigDecimal>>> limites,
			List<ExoneracionDiscapacitados> exoneraciones) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		BigDecimal terceraEdad = limite(limites, Constantes.GP_TERCERA_EDAD, LIMITE_GENERAL);
		BigDecimal discapacidad = limite(limites, Constantes.GP_DISCAPACIDAD, LIMITE_GENERAL);
		for (Map<String, String> e : empleados(anexo, conGastosPersonales("basImp", "suelSal", "sobSuelComRemu", "partUtil",
				"intGrabGen", "impRentEmpl", "apoPerIess", "aporPerIessConOtrosEmpls", "exoDiscap", "exoTerEd",
				"porcentajeDiscap"))) {
			if (terceraEdad != null)
				limitar(criticas, e, "exoTerEd", terceraEdad, "la exoneración por tercera edad del año");
			if (discapacidad != null) {
				BigDecimal aplicacion = aplicacion(exoneraciones, num(e, "porcentajeDiscap"));
				limitar(criticas, e, "exoDiscap", discapacidad.multiply(aplicacion).movePointLeft(2),
						"la exoneración por discapacidad del año para un grado de " + e.get("porcentajeDiscap") + "%");
			}
			BigDecimal base = suma(e, "suelSal", "sobSuelComRemu", "partUtil", "intGrabGen", "impRentEmpl")
					.subtract(suma(e, "apoPerIess", "aporPerIessConOtrosEmpls", "exoDiscap", "exoTerEd"));
			if (anexo.getAnio() < PRIMER_ANIO_REBAJA)
				base = base.subtract(suma(e, GASTOS_PERSONALES));
			comparar(criticas, e, "basImp", base.max(BigDecimal.ZERO), "los ingresos gravados menos aportes al IESS"
					+ (anexo.getAnio() < PRIMER_ANIO_REBAJA ? ", gastos personales" : "") + " y exoneraciones");
		}
		return criticas;
	}

	/** Porcentaje de la exoneración que corresponde al grado de discapacidad. */
	private static BigDecimal aplicacion(List<ExoneracionDiscapacitados> rangos, BigDecimal grado) {
		for (ExoneracionDiscapacitados rango : rangos) {
			if (grado.doubleValue() >= rango.getValorInicial() && grado.doubleValue() <= rango.getValorFinal())
				return BigDecimal.valueOf(rango.getPorcentaje());
		}
		return BigDecimal.ZERO;
	}
}
