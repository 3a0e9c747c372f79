/*
 * Feeds the inherited AnalistaSumaRubros an XPathGestor over the shared DIMMAnexoRdep.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.AnalistaSumaRubros;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

public class DIMMAnalistaSumaRubros extends AnalistaSumaRubros {

	/**
	 * getInstance(null) only reads the shared instance; its file comes from an earlier non-null
	 * call.
	 */
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() {
		return new XPathGestor(DIMMAnexoRdep.getInstance(null));
	}

}
