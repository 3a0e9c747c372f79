/* Stand-in for SRI's annex-analysis library: analyst of the annex header (RUC and year). */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Revisa la cabecera: el RUC del informante (dígito verificador según su tipo) y el año del anexo.
 */
public abstract class AnalistaRdep extends AnalistaBase {

	private static final int PRIMER_ANIO_RDEP = 2004;

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		String ruc = cabecera(anexo, "numRuc");
		if (!rucValido(ruc))
			criticas.add(CriticaUtil.crearCriticaError("Cabecera, campo numRuc: el RUC " + ruc + " no es válido"));
		String anio = cabecera(anexo, "anio");
		int actual = Calendar.getInstance().get(Calendar.YEAR);
		if (!anio.matches("\\d{4}") || Integer.parseInt(anio) < PRIMER_ANIO_RDEP || Integer.parseInt(anio) > actual)
			criticas.add(CriticaUtil.crearCriticaError("Cabecera, campo anio: el año " + anio + " debe estar entre "
					+ PRIMER_ANIO_RDEP + " y " + actual));
		return criticas;
	}

	/** RUC: 13 dígitos; persona natural (cédula + 001), entidad pública (6, módulo 11 + 0001) o sociedad (9, módulo 11 + 001). */
	static boolean rucValido(String ruc) {
		if (!ruc.matches("\\d{13}"))
			return false;
		char tipo = ruc.charAt(2);
		if (tipo < '6')
			return ruc.endsWith("001") && cedulaValida(ruc.substring(0, 10));
		if (tipo == '6')
			return ruc.endsWith("0001") && modulo11(ruc, new int[] { 3, 2, 7, 6, 5, 4, 3, 2 });
		return tipo == '9' && ruc.endsWith("001") && modulo11(ruc, new int[] { 4, 3, 2, 7, 6, 5, 4, 3, 2 });
	}

	private static boolean modulo11(String ruc, int[] coeficientes) {
		int provincia = Integer.parseInt(ruc.substring(0, 2));
		if ((provincia < 1 || provincia > 24) && provincia != 30)
			return false;
		int suma = 0;
		for (int i = 0; i < coeficientes.length; i++)
			suma += (ruc.charAt(i) - '0') * coeficientes[i];
		int digito = suma % 11 == 0 ? 0 : 11 - suma % 11;
		return digito == ruc.charAt(coeficientes.length) - '0';
	}
}
