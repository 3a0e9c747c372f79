/*
 * Runs an STX transformation from a class-path template over one file and writes the result to
 * another, using a Joost transformer factory.
 */
package ec.gov.sri.dimm.rdep.validacion.convertidor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * <p>
 * Convierte un archivo xml aplicando una plantilla STX (Joost)
 * </p>
 */
public class ConvertidorStx {

	/**
	 * Given as a class name so TransformerFactory.newInstance loads Joost by name; if that class
	 * is absent from the class loader, newInstance throws TransformerFactoryConfigurationError.
	 */
	private static final String FABRICA_JOOST = "net.sf.joost.trax.TransformerFactoryImpl";

	/**
	 * Aplica la plantilla (ruta en el class path) al archivo original y
	 * escribe el resultado en el archivo convertido
	 */
	public void convertirArchivo(File archivoOriginal, String rutaStx, File archivoConvertido) throws Exception {
		// Relative paths resolve against this class's package; a leading slash makes the path
		// absolute within the class path.
		URL plantilla = ConvertidorStx.class.getResource(rutaStx);
		if (plantilla == null) {
			throw new IllegalArgumentException("No existe la plantilla " + rutaStx);
		}
		TransformerFactory fabrica = TransformerFactory.newInstance(FABRICA_JOOST,
				ConvertidorStx.class.getClassLoader());
		InputStream stx = plantilla.openStream();
		InputStream entrada = null;
		OutputStream salida = null;
		try {
			entrada = new FileInputStream(archivoOriginal);
			// Opening the output creates or truncates the file before the transform runs, so a
			// failed conversion leaves it empty or partial.
			salida = new FileOutputStream(archivoConvertido);
			Transformer transformer = fabrica.newTransformer(new StreamSource(stx, plantilla.toExternalForm()));
			transformer.transform(new StreamSource(entrada), new StreamResult(salida));
		} finally {
			if (salida != null)
				salida.close();
			if (entrada != null)
				entrada.close();
			stx.close();
		}
	}
}
