package ec.gov.sri.dimm.rdep.utils;

/**
 * Contentendor de constantes relacionadas
 * a la interfaz grafica de usuario
 * 
 */
public final class ConstantesUI {
	
	/**
	 * Titulo de las ventanas relacionadas con el rdep
	 * 
	 */
	public static final String RDEP_TITULO = "Anexo RDEP";
	
}
