/*
 * Stand-in for the DIMM host program's PluginLogger: writes errors to the Eclipse log under the
 * plug-in id given, and prints the stack trace.
 */
package ec.gob.sri.dimm.api.logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class PluginLogger {

	public static void logError(String mensaje, String idPlugin) {
		logError(mensaje, idPlugin, null);
	}

	/**
	 * Registra un error en el log de Eclipse con el id del plug-in que lo reporta.
	 */
	public static void logError(String mensaje, String idPlugin, Throwable error) {
		if (error != null) {
			error.printStackTrace();
		}
		Bundle bundle = Platform.getBundle(idPlugin);
		if (bundle == null) {
			bundle = FrameworkUtil.getBundle(PluginLogger.class);
		}
		Platform.getLog(bundle).log(new Status(IStatus.ERROR, idPlugin, mensaje, error));
	}
}
