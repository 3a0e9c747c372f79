/* Stand-in for SRI's annex-analysis library: chain of the checks of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Eslabón de la cadena de validación de la contribución solidaria 2016: cada uno revisa un campo y pasa la
 * contribución a su sucesor; procesar devuelve los errores de toda la cadena desde este eslabón.
 */
public abstract class Validador {

	/** Tope de meses de la contribución (junio 2016 a enero 2017). */
	protected static final int MAXIMO_MESES = 8;

	private Validador sucesor;

	public void setSucesor(Validador sucesor) {
		this.sucesor = sucesor;
	}

	public Collection<Critica> procesar(ContribucionType contribucion, int anio) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		String error = validar(contribucion);
		if (error != null)
			criticas.add(CriticaUtil.crearCriticaError(error));
		if (sucesor != null)
			criticas.addAll(sucesor.procesar(contribucion, anio));
		return criticas;
	}

	/** El mensaje de error de su campo, o null si está bien. */
	protected abstract String validar(ContribucionType contribucion);

	protected static BigDecimal ceroSiNulo(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	/** Mensaje si el valor declarado difiere del esperado en más de un centavo. */
	protected static String comparar(BigDecimal declarado, BigDecimal esperado, String mensaje) {
		return ceroSiNulo(declarado).subtract(esperado).abs().compareTo(new BigDecimal("0.01")) > 0
				? mensaje + ": " + esperado.setScale(2, RoundingMode.HALF_UP).toPlainString() : null;
	}
}
