/*
 * Stand-in for the DIMM host program's workbench: one window with the File menu (New, Import, Exit),
 * a DIMM menu to add taxpayers, and the place where plug-ins add their menus.
 */
package ec.gov.sri.dimm.principal.app;

import ec.gov.sri.dimm.principal.formas.ManejoRucs;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class AsesorWorkbench extends WorkbenchAdvisor {

	public static final String PERSPECTIVA = "ec.gov.sri.dimm.principal.perspectiva";

	@Override
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVA;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		configurer.setInitialSize(new Point(1100, 800));
		configurer.setTitle("DIMM Formularios y Anexos");
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer barras) {
				return new Barras(barras);
			}
		};
	}

	/** La perspectiva del DIMM: sólo el área de editores. */
	public static class Perspectiva implements IPerspectiveFactory {
		@Override
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(true);
		}
	}

	private static class Barras extends ActionBarAdvisor {

		Barras(IActionBarConfigurer configurer) {
			super(configurer);
		}

		@Override
		protected void fillMenuBar(IMenuManager menuBar) {
			final IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
			MenuManager archivo = new MenuManager("&Archivo", IWorkbenchActionConstants.M_FILE);
			IAction nuevo = registrar(ActionFactory.NEW.create(window));
			nuevo.setText("&Nuevo...");
			archivo.add(nuevo);
			archivo.add(registrar(ActionFactory.IMPORT.create(window)));
			archivo.add(registrar(ActionFactory.QUIT.create(window)));
			MenuManager dimm = new MenuManager("&DIMM", "dimm");
			dimm.add(new Action("Nuevo contribuyente") {
				@Override
				public void run() {
					new ManejoRucs(window.getShell()).open();
				}
			});
			menuBar.add(archivo);
			menuBar.add(dimm);
			menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		}

		private IAction registrar(ActionFactory.IWorkbenchAction accion) {
			register(accion);
			return accion;
		}
	}
}
