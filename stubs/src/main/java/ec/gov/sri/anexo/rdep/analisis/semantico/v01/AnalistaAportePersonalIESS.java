/* Stand-in for SRI's annex-analysis library: analyst of the IESS personal contribution against the salary. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Revisa que el aporte personal al IESS con este empleador no supere la tasa de aporte personal sobre la materia
 * gravada (sueldos y sobresueldos): 9,45% en el sector privado, 11,45% en el público. Antes de 2023 el anexo no dice
 * el tipo de empleador y se usa la mayor; con ISSFA/ISSPOL no se revisa.
 */
public abstract class AnalistaAportePersonalIESS extends AnalistaBase {

	private static final BigDecimal TASA_PRIVADO = new BigDecimal("9.45");
	private static final BigDecimal TASA_PUBLICO = new BigDecimal("11.45");

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		BigDecimal tasa = TASA_PUBLICO;
		if (anexo.getAnio() >= 2023) {
			if (!"IESS".equals(cabecera(anexo, "enteSegSocial")))
				return criticas;
			if ("PRIVADO_MIXTO".equals(cabecera(anexo, "tipoEmpleador")))
				tasa = TASA_PRIVADO;
		}
		for (Map<String, String> e : empleados(anexo, "apoPerIess", "suelSal", "sobSuelComRemu"))
			limitar(criticas, e, "apoPerIess", suma(e, "suelSal", "sobSuelComRemu").multiply(tasa).movePointLeft(2),
					"el " + tasa + "% de suelSal + sobSuelComRemu");
		return criticas;
	}
}
