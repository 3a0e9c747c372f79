/* Stand-in for SRI's annex-analysis library: the EJB through which analysts query an annex. */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.util.Iterator;

import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Acceso a los datos de un anexo por consultas; cada resultado llega como "&gt;valor&lt;/".
 */
public interface GestorPersistenciaTemporalLocal extends EJBLocalObject {

	Iterator<String> ejecutarXQuery(Anexo anexo, String xquery) throws NamingException;
}
