/* Stand-in for SRI's annex-analysis library: analyst of each personal-expense deduction and their total. */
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
 * Revisa cada deducción de gastos personales contra el límite de su tipo en el año, y su total contra el límite
 * total y el 50% de los ingresos gravados. Con enfermedad catastrófica rigen sus límites; los años sin límites en el
 * catálogo (desde 2022 los gastos son rebaja del impuesto) y Galápagos (sin límites en el catálogo) no se revisan.
 */
public abstract class AnalistaDeduccionGastosPersonales extends AnalistaBase {

	private static final String[] TIPOS = { Constantes.GP_VIVIENDA, Constantes.GP_SALUD, Constantes.GP_EDUCACION,
			Constantes.GP_EDUCACION_ARTE_Y_CULTURA, Constantes.GP_ARTE_CULTURA, Constantes.GP_ALIMENTACION,
			Constantes.GP_VESTIMENTA, Constantes.GP_TURISMO };
	private static final String TOTAL = "total de gastos personales";

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, Map<String, List<SimpleEntry<String, BigDecimal>>> limites,
			List<ExoneracionDiscapacitados> exoneraciones) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		for (Map<String, String> e : empleados(anexo, conGastosPersonales("enfcatastro", "benGalpg", "suelSal",
				"sobSuelComRemu", "partUtil", "impRentEmpl", "intGrabGen"))) {
			String clave = "SI".equals(e.get("benGalpg")) ? "GALAPAGOS"
					: "SI".equals(e.get("enfcatastro")) ? LIMITE_CATASTROFICA : LIMITE_GENERAL;
			for (int i = 0; i < TIPOS.length; i++) {
				BigDecimal maximo = limite(limites, TIPOS[i], clave);
				if (maximo != null)
					limitar(criticas, e, GASTOS_PERSONALES[i], maximo, "el límite de " + TIPOS[i] + " del año");
			}
			BigDecimal maximo = limite(limites, Constantes.GP_TOTAL_GP, clave);
			if (maximo != null) {
				e.put(TOTAL, suma(e, GASTOS_PERSONALES).toPlainString());
				BigDecimal mitad = suma(e, "suelSal", "sobSuelComRemu", "partUtil", "impRentEmpl", "intGrabGen")
						.divide(new BigDecimal(2));
				limitar(criticas, e, TOTAL, maximo.min(mitad), "el límite total del año o el 50% de los ingresos gravados");
			}
		}
		return criticas;
	}
}
