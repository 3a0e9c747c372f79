/* Stand-in for SRI's annex-analysis library (ec.gov.sri.anexo.analisis): base of the semantic critics. */
package ec.gov.sri.anexo.analisis;

import ec.gov.sri.analisis.Critico;

/**
 * Crítico de los valores de un anexo (no de su esquema).
 */
public abstract class CriticoSemantico implements Critico {
}
