/*
 * Wizard page where the user chooses between an XML and a text file with two radio buttons.
 * Neither is preselected, so the page becomes complete only after a click. Each click stores the
 * choice in the instance field tipo and in the static SELECCION, which
 * RdepImportWizardCargarArchivo reads to pick its file-dialog filter.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.importar;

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

public class RdepImportWizardSeleccionTipoArchivo extends WizardPage {

    /**
     * ARCHIVO_XML and ARCHIVO_TEXTO are the two values written to tipo and SELECCION. They are not
     * final, so changing them also changes the comparisons made against them.
     */
    public static int ARCHIVO_XML     = 0;

    public static int ARCHIVO_TEXTO   = 1;

    //Esta variable permite establecer el tipo de archivo que se escogio
    // y asi poder buscar unicamente por ese tipo de archivo
    public static int SELECCION       = 0;

    /**
     * Choice for this page instance, set to ARCHIVO_XML in the constructor. The static SELECCION
     * is not reset there and keeps the value it last had for as long as the class is loaded.
     */
    private int       tipo;

    public int getTipo() {
        return tipo;
    }

    public RdepImportWizardSeleccionTipoArchivo() {
        super("wizardPage");
        setTitle("Validación de anexos");
        setDescription("Seleccione el tipo de archivo que desea validar y/o editar");
        tipo = ARCHIVO_XML;
        setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorRdep.getDefault(), "icons/logowizards.jpg"));
    }

    @Override
    public void createControl(final Composite parent) {

        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NULL);
        container.setLayout(new GridLayout());
        setControl(container);
        PlatformUI.getWorkbench().getHelpSystem()
                  .setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.importarRdep");

        Button rbNuevo = new Button(container, SWT.RADIO);
        rbNuevo.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                tipo = ARCHIVO_XML;
                SELECCION = ARCHIVO_XML;

                setPageComplete(true);
            }
        });
        rbNuevo.setText("*.XML (Archivo tipo xml)");

        Button rbEditar = new Button(container, SWT.RADIO);
        rbEditar.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                tipo = ARCHIVO_TEXTO;
                SELECCION = ARCHIVO_TEXTO;
                setPageComplete(true);
            }
        });
        rbEditar.setText("*.TXT (Archivo tipo texto)");
    }

}
