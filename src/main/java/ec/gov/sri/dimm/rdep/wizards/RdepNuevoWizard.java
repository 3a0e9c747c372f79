package ec.gov.sri.dimm.rdep.wizards;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.servicios.RdepEditorCreator;
import ec.gov.sri.dimm.rdep.servicios.RdepServicioBusquedaAnio;
import ec.gov.sri.dimm.rdep.utils.ConvertToEnum;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class RdepNuevoWizard extends Wizard implements INewWizard {

    private RdepNuevoWizardPage01 page1;
    private RdepNuevoWizardPage02 page2;

    private String tipoEmpleador = "";
    private String tipoEnteSeguridad = "";

    // Se obtiene el servicio de los años
    RdepServicioBusquedaAnio servicio = (RdepServicioBusquedaAnio) BeanFactory.getBean("servicioAniosRdep");

    public static String ID = "ec.gov.sri.dimm.rdep.wizards.FormularioRdepWizard";

    public RdepNuevoWizard() {
        super();
        // Makes the wizard dialog reserve a progress monitor area.
        setNeedsProgressMonitor(true);
    }

    /**
     * Se añaden las 2 paginas del wizard: RUC y anio
     */
    public void addPages() {
        // Page order matters: page1 supplies the RUC and page2 the year and 2023+ fields that
        // nuevoFormulario reads.
        page1 = new RdepNuevoWizardPage01();
        addPage(page1);
        page2 = new RdepNuevoWizardPage02();
        addPage(page2);
    }

    /**
     * Cuando se termina de hacer click en terminar
     */
    public boolean performFinish() {

        // nuevoFormulario reads page2 directly, so it runs before these fields are copied.
        // Returning true closes the wizard once the editor is created; an exception from the year
        // parse or the service propagates instead.
        nuevoFormulario();
        this.tipoEmpleador = page2.getTipoEmpleador();
        this.tipoEnteSeguridad = page2.getEnteSeguridad();

        return true;

    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {

    }

    /**
     * Cuando se termina de hacer click en siguiente
     */
    public IWizardPage getNextPage(IWizardPage page) {
        // Moves from page1 to page2 explicitly. For page2, the last page, super returns null.
        if (page == page1)
            return page2;

        return super.getNextPage(page);

    }

    /**
     * Cuando se puede terminar
     */
    public boolean canFinish() {
        // The default Wizard rule enables Finish only when every page reports itself complete.
        return super.canFinish();
    }

    /**
     * Crea el formulario de acuerdo al año
     */
    public void nuevoFormulario() {

        RdepXmlFormulario form = new RdepXmlFormulario();
        ConvertToEnum convertir = new ConvertToEnum();

        // Se obtienen valores de anio y ruc
        Integer anio = Integer.parseInt(this.page2.getAnio());
        String strInformante = this.page1.getRuc();

        String tipoEmpleador = this.page2.getTipoEmpleador();
        String enteSeguridad = this.page2.getEnteSeguridad();

        // Se asignan valores principales
        form.setAnio(anio);
        form.setNumRuc(strInformante);

        // Employer type and social security entity are set only for years 2023 and later; earlier
        // forms leave them unset.
        if (anio >= 2023) {
            form.setTipoEmpleador(convertir.convertirTipoEmpleador(tipoEmpleador));
            form.setEnteSegSocial(convertir.convertirEnteSegSocial(enteSeguridad));
        }

        // De acuerdo al año se adquiere el editor que le corresponde a dicho año
        RdepEditorCreator editor = servicio.getEditor(form.getAnio(), null);
        // Se crea el editor
        editor.createEditor(form);
    }

}
