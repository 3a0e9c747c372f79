/*
 * Wizard page that offers two annex versions as radio buttons and keeps the choice as an int, read
 * back through getVersion. The constructor presets VERSION_v02, but the page starts incomplete and
 * becomes complete only when a radio button is selected, each button's listener storing its own
 * constant.
 */
package ec.gov.sri.dimm.rdep.wizards;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.rdep.ActivatorRdep;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/*
 * DESCRIPCION: Anexos de Relacion de Dependencia
 */

public class RdepNuevoWizardPage03 extends WizardPage {
	
	//VERSIONES DE ANEXOS
	public static int VERSION_v01 = 1;
	/**
	 * Codes stored in version and returned by getVersion.
	 */
	public static int VERSION_v02 = 2;
	
	/**
	 * Holds one of the VERSION_ codes. It is set before any control exists, so getVersion returns
	 * the default even if neither button is clicked.
	 */
	private int version;
	
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	public RdepNuevoWizardPage03() {
		super("wizardPage");
		setTitle("Anexos de Relaci\u00f3n de Dependencia");
		setDescription("Seleccione la versi\u00f3n de anexo:");
		setVersion(VERSION_v02); //VERSION POR DEFECTO DEL ANEXO
		setImageDescriptor(ResourceManager.getPluginImageDescriptor(
				ActivatorRdep.getDefault(), "icons/logowizards.jpg"));
		
	}

	public void createControl(Composite parent) {
		// Incomplete until a radio button is clicked, even though version already has its default.
		setPageComplete(false);
		
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		setControl(container);

		//Obtener ayuda
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
				container, "ec.gov.sri.dimm.rdep.ayuda");
		
		// Both radio buttons share the container, so SWT lets only one be selected at a time.
		// Neither is preselected, so the default version is not shown as checked.
		final Button rbtVersion01 = new Button(container, SWT.RADIO);
		rbtVersion01.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//selecciono el primer anexo
				setVersion(VERSION_v01);
				setPageComplete(true);
			}
		});
		rbtVersion01.setText("Versi\u00f3n de RDEP vigente desde Enero/2008)");
		
		final Button rbtVersion02 = new Button(container, SWT.RADIO);
		rbtVersion02.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//selecciono el segundo anexo
				setVersion(VERSION_v02);
				setPageComplete(true);
			}
		});
		rbtVersion02.setText("Versi\u00f3n de RDEP vigente desde Enero/2013");
	}
}
