/* Stand-in for SRI's annex-analysis library (ec.gov.sri.anexo): an annex under analysis. */
package ec.gov.sri.anexo;

/**
 * Anexo que se analiza.
 */
public interface Anexo {

	int getAnio();
}
