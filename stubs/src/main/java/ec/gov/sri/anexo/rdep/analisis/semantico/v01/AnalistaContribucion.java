/* Stand-in for SRI's annex-analysis library: analyst of the 2016 solidarity contribution of each employee. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Pasa la contribución solidaria de cada empleado que la tiene (anexo 2016) por la cadena de validadores de la
 * contribución: ingresos, meses, promedio, contribución generada, crédito por donación y pago.
 */
public abstract class AnalistaContribucion extends AnalistaBase {

	private static final String[] CAMPOS = { "remunContrEstEmpl", "remunContrOtrEmpl", "exonRemunContr", "totRemunContr",
			"numMesTrabContrEstEmpl", "numMesTrabContrOtrEmpl", "totNumMesTrabContr", "remunMenPromContr",
			"numMesContrGenEstEmpl", "numMesContrGenOtrEmpl", "totNumMesContrGen", "totContrGen", "credTribDonContrOtrEmpl",
			"credTribDonContrEstEmpl", "credTribDonContrNOEstEmpl", "totCredTribDonContr", "contrPag", "contrAsuOtrEmpl",
			"contrRetOtrEmpl", "contrAsuEstEmpl", "contrRetEstEmpl" };

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		for (Map<String, String> e : empleados(anexo, CAMPOS)) {
			if (e.containsKey("totContrGen")) {
				for (Critica critica : cadena().procesar(contribucion(e), anexo.getAnio()))
					criticas.add(error(e, "contribucion", critica.getDescripcion()));
			}
		}
		return criticas;
	}

	/** La contribución del empleado, puesta campo a campo por su setter. */
	private static ContribucionType contribucion(Map<String, String> e) throws ExcepcionAnalisis {
		ContribucionType contribucion = new ContribucionType();
		try {
			for (Method setter : ContribucionType.class.getMethods()) {
				String campo = setter.getName().length() > 3 ? setter.getName().substring(3) : "";
				campo = campo.isEmpty() ? campo : Character.toLowerCase(campo.charAt(0)) + campo.substring(1);
				if (setter.getName().startsWith("set") && e.containsKey(campo))
					setter.invoke(contribucion, setter.getParameterTypes()[0] == int.class ? (Object) num(e, campo).intValue()
							: num(e, campo));
			}
		} catch (Exception ex) {
			throw new ExcepcionAnalisis("No se pudo leer la contribución", ex);
		}
		return contribucion;
	}

	private static Validador cadena() {
		Validador[] cadena = { new ValidadorIngreso(), new ValidadorIngresoOtros(), new ValidadorExoneracion(),
				new ValidadorTotalIngreso(), new ValidadorMesesContribucion(), new ValidadorTotalMeses(),
				new ValidadorIngresoMensual(), new ValidadorOtrosMesesContribucion(), new ValidadorTotalMesesContribucion(),
				new ValidadorTotalContribucion(), new ValidadorCreditoOtros(), new ValidadorTotalCredito(),
				new ValidadorContribucionAsumidaOtros(), new ValidadorContribucionRetenidaOtros(),
				new ValidadorPagoContribucion() };
		for (int i = 1; i < cadena.length; i++)
			cadena[i - 1].setSucesor(cadena[i]);
		return cadena[0];
	}
}
