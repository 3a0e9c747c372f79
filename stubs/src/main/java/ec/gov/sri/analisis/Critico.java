/* Stand-in for SRI's annex-analysis library (ec.gov.sri.analisis): whatever criticizes an object. */
package ec.gov.sri.analisis;

import java.util.Collection;

/**
 * Analiza un objeto y devuelve sus críticas.
 */
public interface Critico {

	Collection<Critica> criticar(Object objeto) throws ExcepcionAnalisis;
}
