/* Stand-in for SRI's annex-analysis library: analyst of each employee's identification and country. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Revisa la identificación de cada empleado (cédula válida o pasaporte), su país de residencia contra el catálogo
 * de países y su coherencia con la residencia (01 en Ecuador, 02 en el exterior) y el convenio.
 */
public abstract class AnalistaEmpleado extends AnalistaBase {

	private static final String ECUADOR = "593";
	private static final String RESIDENTE_LOCAL = "01";

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, List<?> paises, boolean dimm) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		for (Map<String, String> e : empleados(anexo, "tipIdRet", "residenciaTrab", "paisResidencia", "aplicaConvenio")) {
			String id = e.get("idRet");
			if ("C".equals(e.get("tipIdRet")) && !cedulaValida(id))
				criticas.add(error(e, "idRet", "la cédula " + id + " no es válida"));
			if ("P".equals(e.get("tipIdRet")) && !id.matches("[A-Za-z0-9]{3,13}"))
				criticas.add(error(e, "idRet", "el pasaporte " + id + " debe tener de 3 a 13 letras o dígitos"));
			String pais = e.get("paisResidencia");
			boolean local = RESIDENTE_LOCAL.equals(e.get("residenciaTrab"));
			if (!paises.contains(pais))
				criticas.add(error(e, "paisResidencia", "el país " + pais + " no está en el catálogo de países"));
			else if (local != ECUADOR.equals(pais))
				criticas.add(error(e, "paisResidencia", "el país " + pais + " no corresponde a la residencia "
						+ e.get("residenciaTrab") + " (01: Ecuador " + ECUADOR + ", 02: exterior)"));
			if (local && !"NA".equals(e.get("aplicaConvenio")))
				criticas.add(error(e, "aplicaConvenio", "un residente en Ecuador no aplica convenio de doble imposición (NA)"));
		}
		return criticas;
	}
}
