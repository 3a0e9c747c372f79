/* Stand-in for SRI's annex-analysis library: analyst of the dignified-salary compensation. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Revisa la compensación económica para el salario digno: la pagan los empleadores privados (no los públicos, desde
 * 2023 el anexo lo dice) a trabajadores cuyo ingreso no llega al salario digno, que por eso no causan impuesto.
 */
public abstract class AnalistaSalarioDigno extends AnalistaBase {

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		boolean publico = "PUBLICO".equals(cabecera(anexo, "tipoEmpleador"));
		for (Map<String, String> e : empleados(anexo, "salarioDigno", "impRentCaus")) {
			if (num(e, "salarioDigno").signum() == 0)
				continue;
			if (publico)
				criticas.add(error(e, "salarioDigno", "un empleador público no paga compensación por salario digno"));
			if (num(e, "impRentCaus").signum() != 0)
				criticas.add(error(e, "salarioDigno", "quien recibe compensación por salario digno no llega a causar impuesto"
						+ " a la renta (impRentCaus " + e.get("impRentCaus") + ")"));
		}
		return criticas;
	}
}
