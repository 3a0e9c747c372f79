/* Stand-in for SRI's annex-analysis library: analyst of the taxable income with this employer. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Revisa que los ingresos gravados con este empleador sean la suma de sueldos, sobresueldos, participación de
 * utilidades e impuesto asumido por el empleador.
 */
public abstract class AnalistaSumaRubros extends AnalistaBase {

	private static final String[] RUBROS = { "suelSal", "sobSuelComRemu", "partUtil", "impRentEmpl" };

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		for (Map<String, String> e : empleados(anexo, "ingGravConEsteEmpl", "suelSal", "sobSuelComRemu", "partUtil",
				"impRentEmpl"))
			comparar(criticas, e, "ingGravConEsteEmpl", suma(e, RUBROS),
					"la suma de suelSal, sobSuelComRemu, partUtil e impRentEmpl");
		return criticas;
	}
}
