package ec.gov.sri.dimm.rdep.utils;

import ec.gov.sri.dimm.rdep.ActivatorRdep;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

/**
 * Clase para el manejo de Archivos de recursos
 */
public class ResourceUtils {

	/**
	 * Devuelte un InputStream de un archivo de recursos del plugin.
	 * 
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static InputStream loadStream(String filePath) throws IOException {
		IPath path = new Path(filePath);
		// false means path variables are not substituted; the path is taken literally. The caller
		// must close the stream.
		return FileLocator.openStream(
				ActivatorRdep.getDefault().getBundle(), path, false);
   }
	
	/**
	 * Permite obtener la ruta absoluta de un archivo de recursos dentro del plugin.
	 */
	public static String getFullPath(String localPath){
		
		try{
		Bundle currentBundle = ActivatorRdep.getDefault().getBundle();
		Path myPath = new Path(localPath);
		URL myFileUrl = FileLocator.find(currentBundle, myPath, null);
		URL myResolve = FileLocator.resolve(myFileUrl);
		return myResolve.getFile();
		}catch(IOException e){
			e.printStackTrace();
			// Returns an empty string instead of throwing, so callers must check for it.
			return "";
		}
		
	}
	
}
