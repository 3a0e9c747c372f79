package ec.gov.sri.dimm.rdep.excepcion;

/**
 * Excepcion relacionado con el parseo de datos para el archivo de importacion
 * de datos del RDEP
 * 
 */
public class ExcepcionParseoDatosRDEP extends Exception {

	private static final long serialVersionUID = 6405805208194044025L;

	/**
	 * Checked exception, so callers must catch or declare it. This form leaves both the message
	 * and the cause null.
	 */
	public ExcepcionParseoDatosRDEP() {

	}

	public ExcepcionParseoDatosRDEP(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionParseoDatosRDEP(String message) {
		super(message);

	}

	public ExcepcionParseoDatosRDEP(Throwable cause) {
		super(cause);

	}

}
