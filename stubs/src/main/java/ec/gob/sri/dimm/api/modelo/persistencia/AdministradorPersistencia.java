/*
 * Stand-in for the DIMM host program's AdministradorPersistencia: paths of temporary XML files.
 */
package ec.gob.sri.dimm.api.modelo.persistencia;

import java.io.File;
import java.io.IOException;

public class AdministradorPersistencia {

	/**
	 * Crea un archivo temporal nuevo y retorna su ruta (termina en .xml).
	 */
	public static String generarRutaArchivoXMLTemporal() {
		try {
			File archivo = File.createTempFile("dimm", ".xml");
			archivo.deleteOnExit();
			return archivo.getAbsolutePath();
		} catch (IOException e) {
			throw new IllegalStateException("No se pudo crear el archivo temporal", e);
		}
	}
}
