/*
 * Wizard page where the user picks an XML or text file in a native file dialog and the file is
 * checked before the page can complete. The dialog's extension filter follows the static SELECCION
 * value set by RdepImportWizardSeleccionTipoArchivo; its initial value selects the XML filter. A
 * chosen file is accepted only if it exists and is within the size limit. It is then kept in
 * archivoXML and the page is complete; otherwise archivoXML is cleared and an error is shown.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.importar;

import ec.gob.sri.anexo.texto.util.StringUtil;
import ec.gob.sri.dimm.api.ui.asistentes.PaginaAsistente;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class RdepImportWizardCargarArchivo extends PaginaAsistente {

    /**
     * Upper bound in bytes: 3145728 + 1048576 = 4194304, the 4096 kB named in the error text. A
     * file of exactly this length is still accepted because the check is a strict greater-than.
     */
    private static final long MAX_TAMANO_ARCHIVO_IMPORTAR_BYTES = 3 * 1024 * 1024 + 1024 * 1024;

    private Text                txtRutaArchivo;

    /**
     * Last path returned by the dialog: null before any pick or after a cancel, and still set when
     * the file was rejected.
     */
    private String              filePath = null;

    /**
     * Accepted file, set only after the existence and size checks pass; null after a rejected
     * pick.
     */
    private File                archivoXML;

    public RdepImportWizardCargarArchivo() {
        super("wizardPage", "Carga de Archivos", "Seleccione un archivo para validar.");
    }

    @Override
    public void createControl(final Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        container.setLayout(new FormLayout());
        setControl(container);
        PlatformUI.getWorkbench().getHelpSystem()
                  .setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.importarRdep");

        Composite composite = new Composite(container, SWT.NONE);
        FormData fd_composite = new FormData();
        fd_composite.bottom = new FormAttachment(0, 38);
        fd_composite.top = new FormAttachment(0, 5);
        fd_composite.right = new FormAttachment(0, 422);
        fd_composite.left = new FormAttachment(0, 5);
        composite.setLayoutData(fd_composite);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);

        Label archivoLabel = new Label(composite, SWT.NONE);
        archivoLabel.setText("Archivo");

        txtRutaArchivo = new Text(composite, SWT.BORDER);
        GridData gd_txt_nombreArchivo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd_txt_nombreArchivo.widthHint = 305;
        txtRutaArchivo.setLayoutData(gd_txt_nombreArchivo);

        Button buscarButton = new Button(composite, SWT.NONE);
        buscarButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                FileDialog dialogoBuscar = new FileDialog(getShell());
                dialogoBuscar.setText("Buscar Anexo RDEP");
                dialogoBuscar.setFilterPath(".");

                // Both checks read the static choice. If SELECCION matches neither constant, no
                // filter is set and every file is listed.
                if (RdepImportWizardSeleccionTipoArchivo.SELECCION == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_XML) {
                    String[] filterXML = new String[] { "*.xml" };
                    dialogoBuscar.setFilterExtensions(filterXML);
                }
                if (RdepImportWizardSeleccionTipoArchivo.SELECCION == RdepImportWizardSeleccionTipoArchivo.ARCHIVO_TEXTO) {
                    String[] filterTXT = new String[] { "*.txt" };
                    dialogoBuscar.setFilterExtensions(filterTXT);
                }

                // open() blocks until the dialog closes and returns null when it is cancelled.
                filePath = dialogoBuscar.open();

                // A cancel clears the shown path and leaves the page incomplete, without touching
                // archivoXML or the message.
                if (StringUtil.isNullOrEmpty(filePath)) {
                    txtRutaArchivo.setText("");
                    setPageComplete(false);
                    return;
                }

                File archivoSeleccionado = new File(filePath);

                // The path is shown even when a check below rejects the file, so the user sees
                // what was refused.
                txtRutaArchivo.setText(filePath);

                if (!archivoSeleccionado.exists()) {
                    setErrorMessage("El archivo especificado no existe.");
                    setPageComplete(false);
                    archivoXML = null;
                    return;
                }

                if (archivoSeleccionado.length() > MAX_TAMANO_ARCHIVO_IMPORTAR_BYTES) {
                    setErrorMessage("El tamaño del archivo excede el límite de 4096 kB (4 MB) que el DIMM soporta para este Anexo");
                    setPageComplete(false);
                    archivoXML = null;
                    return;
                }

                archivoXML = archivoSeleccionado;
                setErrorMessage(null);
                setPageComplete(true);
            }

        });

        buscarButton.setText("Buscar");
        // On first build filePath is null, so this only posts the prompt. The next line then
        // forces the page incomplete whatever checkCompleto set, so only an accepted file in the
        // listener completes the page.
        checkCompleto();
        setPageComplete(false);
    }

    public String getFilePath() {
        return filePath;
    }

    private void checkCompleto() {
        if (filePath == null) {
            setErrorMessage("Seleccione un archivo");
        } else {
            setMessage("Haga click en finalizar para validar el archivo");
            setErrorMessage("");
            setPageComplete(true);
        }
    }

    public File getArchivoXML() {
        return archivoXML;
    }

}
