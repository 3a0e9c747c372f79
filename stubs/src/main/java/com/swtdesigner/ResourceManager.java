/*
 * Stand-in for WindowBuilder's (SWT Designer's) com.swtdesigner.ResourceManager: image
 * descriptors of plug-in files, kept in a small cache.
 */
package com.swtdesigner;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;

public class ResourceManager {

	private static final Map<URL, ImageDescriptor> descriptores = new HashMap<URL, ImageDescriptor>();

	/**
	 * Retorna el descriptor de la imagen en la ruta dada dentro del plug-in, o null si no existe.
	 */
	public static ImageDescriptor getPluginImageDescriptor(Object plugin, String ruta) {
		Bundle bundle = ((Plugin) plugin).getBundle();
		URL url = FileLocator.find(bundle, new Path(ruta), null);
		if (url == null) {
			return null;
		}
		synchronized (descriptores) {
			ImageDescriptor descriptor = descriptores.get(url);
			if (descriptor == null) {
				descriptor = ImageDescriptor.createFromURL(url);
				descriptores.put(url, descriptor);
			}
			return descriptor;
		}
	}
}
