package ec.gov.sri.dimm.rdep;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activador del plug-in RDEP.
 */
public class ActivatorRdep extends AbstractUIPlugin {

	private static ActivatorRdep plugin;

	private boolean windowOpened;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns null before start and after stop, so code that calls it needs the
		// bundle to be active.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault already returns null while the bundle shuts
		// down.
		plugin = null;
		super.stop(context);
	}

	public static ActivatorRdep getDefault() {
		return plugin;
	}

	/**
	 * Indica si hay una ventana de reporte en proceso de apertura.
	 */
	public boolean isWindowOpened() {
		return windowOpened;
	}
}
