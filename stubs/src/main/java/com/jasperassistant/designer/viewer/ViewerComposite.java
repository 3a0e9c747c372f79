/* Stand-in for JasperAssistant's ViewerComposite (com.jasperassistant.designer.viewer, not served by any registry): a composite
 * that draws each page of the JasperPrint with JasperPrintManager.printPageToImage, one SWT image per page, in a scrolled area. */
package com.jasperassistant.designer.viewer;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Composite que muestra las páginas de un JasperPrint como imágenes.
 */
public class ViewerComposite extends Composite implements IReportViewer {

	private final ScrolledComposite scroll;
	private final Composite paginas;
	private final List<Image> imagenes = new ArrayList<Image>();

	public ViewerComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		scroll = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
		paginas = new Composite(scroll, SWT.NONE);
		paginas.setLayout(new GridLayout(1, false));
		scroll.setContent(paginas);
		scroll.setExpandHorizontal(true);
		scroll.setExpandVertical(true);
	}

	public IReportViewer getReportViewer() {
		return this;
	}

	@Override
	public void setDocument(JasperPrint document) {
		for (Control c : paginas.getChildren())
			c.dispose();
		liberarImagenes();
		try {
			for (int i = 0; i < document.getPages().size(); i++) {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write((RenderedImage) JasperPrintManager.printPageToImage(document, i, 1f), "png", png);
				Image imagen = new Image(getDisplay(), new ByteArrayInputStream(png.toByteArray()));
				imagenes.add(imagen);
				new Label(paginas, SWT.BORDER).setImage(imagen);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		scroll.setMinSize(paginas.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		paginas.layout();
	}

	/** Se desplaza por sí mismo: no pide al contenedor más espacio que el que le den. */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return new Point(wHint == SWT.DEFAULT ? 1 : wHint, hHint == SWT.DEFAULT ? 1 : hHint);
	}

	private void liberarImagenes() {
		for (Image i : imagenes)
			i.dispose();
		imagenes.clear();
	}

	@Override
	public void dispose() {
		liberarImagenes();
		super.dispose();
	}
}
