/* Stand-in for SRI's annex-analysis library: keys of the personal-expense limits by kind. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

/**
 * Claves de los límites de gastos personales (y de las exoneraciones) por tipo.
 */
public class Constantes {

	public static final String GP_EDUCACION = "EDUCACION";
	public static final String GP_ALIMENTACION = "ALIMENTACION";
	public static final String GP_VESTIMENTA = "VESTIMENTA";
	public static final String GP_SALUD = "SALUD";
	public static final String GP_VIVIENDA = "VIVIENDA";
	public static final String GP_TOTAL_GP = "TOTAL_GP";
	public static final String GP_TERCERA_EDAD = "TERCERA_EDAD";
	public static final String GP_DISCAPACIDAD = "DISCAPACIDAD";
	public static final String GP_ARTE_CULTURA = "ARTE_CULTURA";
	public static final String GP_EDUCACION_ARTE_Y_CULTURA = "EDUCACION_ARTE_Y_CULTURA";
	public static final String GP_TURISMO = "TURISMO";
}
