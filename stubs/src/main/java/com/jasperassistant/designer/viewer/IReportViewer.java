/* Stand-in for JasperAssistant's report viewer interface (com.jasperassistant.designer.viewer, not served by any registry): only what the RDEP plug-in calls. */
package com.jasperassistant.designer.viewer;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Visor de reportes Jasper ya llenados.
 */
public interface IReportViewer {

	/** Muestra las páginas del documento. */
	void setDocument(JasperPrint document);
}
