/*
 * Wizard page that collects the declaration year as a string in anio, which getAnio returns.
 * Normally a read-only combo offers past years down to 2006, and picking one completes the page.
 * Ticking the Anticipada checkbox instead locks the combo to the current year and completes the
 * page at once. Unticking refills the past years, clears the selection and makes the page
 * incomplete again.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.importar;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.rdep.ActivatorRdep;

import java.util.Calendar;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public class RdepImportWizardSeleccionAnio extends WizardPage {

    /**
     * Chosen year as text. It starts empty and is public, so it can be read directly as well as
     * through getAnio.
     */
    public String anio = "";

    public Combo  cmbAnio;

    public RdepImportWizardSeleccionAnio() {
        super("wizardPage");
        setTitle("Período de Declaración");
        setDescription("Seleccione la periodicidad para continuar.");
        setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorRdep.getDefault(), "icons/logowizards.jpg"));

    }

    @Override
    public void createControl(final Composite parent) {
        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NO_RADIO_GROUP);
        GridLayout gridLayout = new GridLayout();
        container.setLayout(gridLayout);

        // The year is read once, when the controls are built, and both the checkbox listener and
        // llenarCombo use that captured value.
        Calendar fecha1 = Calendar.getInstance();
        int anioActual = fecha1.get(Calendar.YEAR);

        setControl(container);
        PlatformUI.getWorkbench().getHelpSystem()
                  .setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.importarRdep");

        Composite composite = new Composite(container, SWT.NONE);
        GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.verticalSpacing = 10;
        gridLayout_1.numColumns = 4;
        composite.setLayout(gridLayout_1);

        final Button chkAnticipada = new Button(composite, SWT.CHECK);
        chkAnticipada.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (chkAnticipada.getSelection()) {
                    // The combo is emptied and refilled with only the current year, which the
                    // normal list never includes.
                    cmbAnio.removeAll();
                    cmbAnio.add(String.valueOf(anioActual));
                    cmbAnio.select(0);
                    cmbAnio.setEnabled(false);
                    anio = String.valueOf(anioActual);
                    setPageComplete(true);
                } else {
                    llenarCombo(anioActual);
                    cmbAnio.setEnabled(true);
                    cmbAnio.deselectAll();
                    // anio takes the combo's text after the deselection instead of keeping the
                    // earlier choice.
                    anio = cmbAnio.getText();
                    setPageComplete(false);
                }

            }
        });
        chkAnticipada.setLayoutData(new GridData(121, SWT.DEFAULT));
        chkAnticipada.setText("Anticipada");

        Label label = new Label(composite, SWT.NONE);

        label.setLayoutData(new GridData(153, SWT.DEFAULT));
        Label lblAnio = new Label(composite, SWT.NONE);
        lblAnio.setText("Año:");

        cmbAnio = new Combo(composite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        cmbAnio.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                // An empty text leaves the page incomplete; any other text becomes anio and clears
                // the error.
                if (!cmbAnio.getText().equals("")) {
                    setErrorMessage(null);
                    anio = cmbAnio.getText();
                    setPageComplete(true);
                } else {
                    setPageComplete(false);
                }
            }
        });

        GridData gd_cmbAnio = new GridData(SWT.FILL, SWT.CENTER, false, false);
        gd_cmbAnio.widthHint = 70;
        cmbAnio.setLayoutData(gd_cmbAnio);
        llenarCombo(anioActual);

    }

    /**
     * Fills the combo newest first, from the year before anioActual down to 2006 inclusive. A
     * current year N gives N - 2005 entries, for example N = 2010 gives 2009, 2008, 2007, 2006.
     * Nothing is added if N - 1 is below 2006.
     */
    private void llenarCombo(final int anioActual) {
        cmbAnio.removeAll();
        for (int i = anioActual - 1; i >= 2006; i--) {
            cmbAnio.add(String.valueOf(i));
        }

    }

    public String getAnio() {
        return anio;
    }

}
